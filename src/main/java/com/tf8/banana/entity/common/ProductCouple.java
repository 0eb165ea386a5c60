/*
 * Pairs products two at a time into couples.
 */
package com.tf8.banana.entity.common;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ProductCouple {

    public Product item1;
    public Product item2;

    /**
     * Walks the list in steps of two and makes one couple per step. When the size is odd, an extra
     * product marked invalid is appended to the caller's list and fills the last second slot. For
     * example, five products give three couples, and the third holds product five plus the invalid
     * filler.
     */
    public static List<ProductCouple> turnToCouple (@NonNull List<Product> products){
        List<ProductCouple> coupleList = new ArrayList<ProductCouple>();
        int size = products.size();
        if (size%2==1) {
            Product invalidProduct = new Product();
            invalidProduct.valid = false;
            products.add(invalidProduct);
        }
        for (int i = 0; i < size; i+=2) {
            ProductCouple entity = new ProductCouple();
            // A null entry leaves both slots of its couple empty.
            if (products.get(i)!=null) {
                entity.item1 = products.get(i);
                if (products.size()>i+1&&products.get(i+1)!=null) {
                    entity.item2 = products.get(i+1);
                }
            }
            coupleList.add(entity);
        }
        return coupleList;
    }
}
