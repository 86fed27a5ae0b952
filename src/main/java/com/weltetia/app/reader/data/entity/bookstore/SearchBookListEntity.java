package com.weltetia.app.reader.data.entity.bookstore;

import com.weltetia.app.reader.data.entity.user.BaseEntity;

import java.util.List;

/**
 * A page of book search results.
 */
public class SearchBookListEntity extends BaseEntity {

    private String searchKey;
    private Data data;

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private int currentPage;
        private int pageSize;
        private int totalCount;
        private List<SearchBookListInfoEntity> productSearchInfos;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<SearchBookListInfoEntity> getProductSearchInfos() {
            return productSearchInfos;
        }

        public void setProductSearchInfos(List<SearchBookListInfoEntity> productSearchInfos) {
            this.productSearchInfos = productSearchInfos;
        }
    }
}
