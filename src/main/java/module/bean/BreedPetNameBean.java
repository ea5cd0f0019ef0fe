/*
 * Holds a named group of pet names, each a ListBean with an int id and a name, together with four
 * int paging counters.
 */
package module.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of pet names; startIndex, endIndex, page and clickType are client paging state.
 */
public class BreedPetNameBean {

    private String name;
    /**
     * Starts empty, so an unfilled group gives an empty list rather than null.
     */
    private List<ListBean> list = new ArrayList<>();
    /**
     * All four counters default to 0 and are plain ints. Nothing here keeps startIndex at or below
     * endIndex or ties either to list.size(), so the paging code must keep them in range.
     */
    private int startIndex;
    private int endIndex;
    private int page;
    private int clickType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public static class ListBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
