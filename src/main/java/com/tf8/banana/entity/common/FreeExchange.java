/*
 * Data for the free exchange section: title, icon, products and skip event.
 */
package com.tf8.banana.entity.common;

import java.util.List;

public class FreeExchange{
    public String title;
    public List<Product> goods;
    public SkipEvent skipEvent;
    public String iconUrl;

}
