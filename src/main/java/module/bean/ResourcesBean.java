/*
 * Describes one media item and exposes it to the preview library through the IThumbViewInfo
 * interface it implements.
 */
package module.bean;

/**
 * A picture or video: type 0 add placeholder, 1 image, 2 video; image is the picture or the video cover.
 */
public class ResourcesBean implements com.previewlibrary.enitity.IThumbViewInfo {

    private int type;
    private String image;
    private String video;
    private String thum_image;

    public ResourcesBean() {
    }

    /**
     * Sets all four fields at once; the no-arg constructor instead leaves the strings null and
     * type 0.
     */
    public ResourcesBean(int type, String image, String video, String thum_image) {
        this.type = type;
        this.image = image;
        this.video = video;
        this.thum_image = thum_image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getThum_image() {
        return thum_image;
    }

    public void setThum_image(String thum_image) {
        this.thum_image = thum_image;
    }

    /**
     * The preview library gets the image field as its URL, so for a video it receives the cover,
     * while getVideoUrl supplies the video itself; thum_image is returned by neither method.
     */
    @Override
    public String getUrl() {
        return image;
    }

    @Override
    public String getVideoUrl() {
        return video;
    }
}
