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

    public static class DataBean {

        private List<SearchBarItemBean> searchBarItem;
        private List<SearchRecommendsBean> searchRecommends;

        public List<SearchBarItemBean> getSearchBarItem() {
            return searchBarItem;
        }

        public List<SearchRecommendsBean> getSearchRecommends() {
            return searchRecommends;
        }

        public static class SearchBarItemBean {

            private String name;
            private int jumpType;
            private String jumpParam;

            public String getName() {
                return name;
            }

            public int getJumpType() {
                return jumpType;
            }

            public String getJumpParam() {
                return jumpParam;
            }

        }

        public static class SearchRecommendsBean {

            private String name;
            private int jumpType;
            private String jumpParam;

            public String getName() {
                return name;
            }

            public int getJumpType() {
                return jumpType;
            }

            public String getJumpParam() {
                return jumpParam;
            }

        }
    }
}
