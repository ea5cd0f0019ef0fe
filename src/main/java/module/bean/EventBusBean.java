package module.bean;

/**
 * Posted when the favourite pet names changed.
 */
public class EventBusBean {
}
