/*
 * Builds the flat row list the cart screen shows from the server's suit list, and keeps a
 * process-wide product count. fillCart walks each suit and adds one header row for it: type 1 with
 * the promotion for a promotion suit, type 2 otherwise. After the header it adds one type-0 row
 * per product, and it keeps only those saved checked ids that still appear in the response. It
 * writes that filtered set back to shared preferences. countProducts then tallies the type-0 rows,
 * and setProductCount stores the static count and posts a CartCountEvent on the default EventBus.
 */
package com.jd.app.reader.pay.shoppingcart;

import com.jd.app.reader.pay.entity.ShoppingCartEntity;
import com.jd.app.reader.pay.entity.ShoppingCartItemEntity;
import com.jd.app.reader.pay.entity.ShoppingCartServerEntity;
import com.jd.app.reader.pay.entity.ShoppingCartServerEntity.DataBean.SuitListBean;
import com.jd.app.reader.pay.entity.ShoppingCartServerEntity.DataBean.SuitListBean.ProductListBean;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.event.CartCountEvent;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class CartStateHelper {
    /**
     * -1 means no count is known yet. GetShoppingCartAmountAction reuses the cached value only
     * when it is above zero, so both -1 and 0 lead to a server fetch.
     */
    private static int productCount = -1;
    //获取购物车item的状态，包括选择集合和数量
    public void fillCart(ShoppingCartEntity cartEntity, ShoppingCartServerEntity serverEntity) {
        //选择的数据
        Set<String> checkedIds = SpUtils
                .get(BaseApplication.getJDApplication(),
                        SpKey.SHOPPING_CART_CHECKED_SET, new HashSet<String>());
        // Only ids that are both saved as checked and present in this response go in here, so
        // removed products drop out of the saved selection. For example, saved {"1","2"} with
        // products 2 and 3 in the response gives {"2"}.
        Set<String> checkedSet = new HashSet();
        List<ShoppingCartItemEntity> itemList = new ArrayList<ShoppingCartItemEntity>();

        int productNum = 0;
        // With a null response or no suit list, the entity still gets an empty list, an empty
        // checked set and a count of 0, and the saved selection is emptied below.
        if (serverEntity != null && serverEntity.getData() != null
                && serverEntity.getData().getSuitList() != null) {
            //解析到的购物车对象列表
            List<SuitListBean> list = serverEntity.getData().getSuitList();

            for (SuitListBean bean : list) {
                //套装商品
                if (bean.isIsSuitPromotion()) {
                    //头部购物车满减
                    ShoppingCartItemEntity headerEntity = new ShoppingCartItemEntity();
                    headerEntity.setItemType(1);
                    headerEntity.setPromotionBean(bean.getPromotion());
                    itemList.add(headerEntity);

                    //数量
                    productNum = addSuitItems(bean, itemList, checkedIds, checkedSet, productNum);
                    // The continue skips the type-2 header below, so each suit gets exactly one
                    // header row.
                    continue;
                }

                //单品购物车
                ShoppingCartItemEntity singleEntity = new ShoppingCartItemEntity();
                singleEntity.setItemType(2);//无满减
                itemList.add(singleEntity);
                productNum = addSuitItems(bean, itemList, checkedIds, checkedSet, productNum);
            }
            cartEntity.setShowVipTips(serverEntity.getData().isShowVipTips());
            cartEntity.setVipTips(serverEntity.getData().getVipTips());
        }
        cartEntity.setList(itemList);
        cartEntity.setCheckedSet(checkedSet);
        cartEntity.setProductNum(productNum);

        // This overwrites the saved set with the filtered one, so later screens start from ids
        // that still exist.
        SpUtils
                .put(BaseApplication.getJDApplication(), SpKey.SHOPPING_CART_CHECKED_SET,
                        checkedSet);
        // The count it reaches equals productNum, since only type-0 rows are counted; it runs last
        // so listeners see the finished list's count.
        countProducts(cartEntity);
    }

    //向购物车item列表里填充ProductListBean的数据
    private int addSuitItems(SuitListBean suitBean, List<ShoppingCartItemEntity> list,
            Set<String> checkedIds,
            Set<String> choosedIds, int productNum) {
        List<ProductListBean> productList = suitBean.getProductList();
        if (productList != null) {
            for (ProductListBean productListBean : productList) {
                ShoppingCartItemEntity itemEntity = new ShoppingCartItemEntity();
                itemEntity.setItemType(0);//单品列表
                itemEntity.setProductListBean(productListBean);
                // The product id is turned into a String because the saved set holds strings.
                if (checkedIds.contains(String.valueOf(productListBean.getProductId()))) {
                    choosedIds.add(String.valueOf(productListBean.getProductId()));
                }
                // Every product is counted, checked or not.
                productNum++;
                list.add(itemEntity);
            }
        }
        return productNum;
    }

    //计数
    private void countProducts(ShoppingCartEntity shoppingCartEntity) {
        if (shoppingCartEntity == null || shoppingCartEntity.getList() == null) {
            return;
        }
        List<ShoppingCartItemEntity> items = shoppingCartEntity.getList();
        int count = 0;
        for (ShoppingCartItemEntity item : items) {
            // Header rows of type 1 and 2 are skipped. For example, a promotion suit with 2
            // products plus a single suit with 1 product gives 5 rows and a count of 3.
            if (item.getItemType() == 0) {
                count++;//非满减的数据才是商品本身
            }
        }
        setProductCount(count);
    }

    public static int getProductCount() {
        return productCount;
    }

    /**
     * The event is posted on every call, even when the value is unchanged;
     * GetShoppingCartAmountAction relies on this to rebroadcast a cached count.
     */
    public static void setProductCount(int productCount) {
        CartStateHelper.productCount = productCount;
        CartCountEvent cartCountEvent = new CartCountEvent(productCount);
        EventBus.getDefault().post(cartCountEvent);
    }
}
