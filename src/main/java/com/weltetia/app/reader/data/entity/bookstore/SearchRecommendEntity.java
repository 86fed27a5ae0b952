package com.weltetia.app.reader.data.entity.bookstore;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * Search bar words and recommended searches.
 */
public class SearchRecommendEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<SearchBarItemBean> searchBarItem;
        private List<SearchRecommendsBean> searchRecommends;

        public List<SearchBarItemBean> getSearchBarItem() {
            return searchBarItem;
        }

        public void setSearchBarItem(List<SearchBarItemBean> searchBarItem) {
            this.searchBarItem = searchBarItem;
        }

        public List<SearchRecommendsBean> getSearchRecommends() {
            return searchRecommends;
        }

        public void setSearchRecommends(List<SearchRecommendsBean> searchRecommends) {
            this.searchRecommends = searchRecommends;
        }

        public static class SearchBarItemBean {

            private String name;
            private int jumpType;
            private String jumpParam;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getJumpType() {
                return jumpType;
            }

            public void setJumpType(int jumpType) {
                this.jumpType = jumpType;
            }

            public String getJumpParam() {
                return jumpParam;
            }

            public void setJumpParam(String jumpParam) {
                this.jumpParam = jumpParam;
            }
        }

        public static class SearchRecommendsBean {

            private String name;
            private int jumpType;
            private String jumpParam;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getJumpType() {
                return jumpType;
            }

            public void setJumpType(int jumpType) {
                this.jumpType = jumpType;
            }

            public String getJumpParam() {
                return jumpParam;
            }

            public void setJumpParam(String jumpParam) {
                this.jumpParam = jumpParam;
            }
        }
    }
}
