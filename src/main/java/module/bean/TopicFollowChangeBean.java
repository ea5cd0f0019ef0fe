package module.bean;

/**
 * Posted after the topic at list position pos was followed or unfollowed.
 */
public class TopicFollowChangeBean {

    private int pos;
    private int topicid;

    public TopicFollowChangeBean() {
    }

    public TopicFollowChangeBean(int pos, int topicid) {
        this.pos = pos;
        this.topicid = topicid;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getTopicid() {
        return topicid;
    }

    public void setTopicid(int topicid) {
        this.topicid = topicid;
    }
}
