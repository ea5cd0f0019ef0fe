package module.bean;

public class GoodsDetailBean {
}
