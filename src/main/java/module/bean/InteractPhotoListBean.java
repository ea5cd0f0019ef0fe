package module.bean;

import java.util.List;

/**
 * Photos of one day; created_at is epoch seconds from the server, or "yyyy-MM-dd" once grouped.
 */
public class InteractPhotoListBean {

    private String created_at;
    private List<ResourcesBean> resources;

    public InteractPhotoListBean() {
    }

    public InteractPhotoListBean(String created_at, List<ResourcesBean> resources) {
        this.created_at = created_at;
        this.resources = resources;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public List<ResourcesBean> getResources() {
        return resources;
    }

    public void setResources(List<ResourcesBean> resources) {
        this.resources = resources;
    }
}
