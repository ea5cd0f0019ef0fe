package module.bean;

public class ShareAccountCheckBean {
}
