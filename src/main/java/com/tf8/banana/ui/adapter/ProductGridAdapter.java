/*
 * Fills a grid of recommended Product cards through an ArrayAdapter. Each card's child views are
 * cached in a ViewHolder stored in the view's tag. Every getView call rebinds the image, title,
 * grey price and a coin-exchange label, and it sets a click that passes the product's skipEvent to
 * SkipEventHandler.
 */
package com.tf8.banana.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tf8.banana.R;
import com.tf8.banana.core.SkipEventHandler;
import com.tf8.banana.entity.common.Product;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.view.imageview.RoundImageView;

import java.util.List;

public class ProductGridAdapter extends ArrayAdapter<Product>  {

    private int layoutId;
    private Context context;
    /**
     * This is the same list handed to the superclass. getView indexes it directly by position.
     */
    private List<Product> recommendList;

    public ProductGridAdapter(Context context, int resource, List<Product> list) {
        super(context, resource, list);
        this.context = context;
        this.layoutId = resource;
        recommendList = list;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever items shift.
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        final Product item = recommendList.get(position);
        // A card is inflated only when there is no view to recycle. The child views are looked up
        // once and kept in the tag for later reuse.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(layoutId, parent, false);
            holder = new ViewHolder();
            holder.productAvatar = convertView.findViewById(R.id.product_avatar);
            holder.productTitle = convertView.findViewById(R.id.product_title);
            holder.productPrice = convertView.findViewById(R.id.product_price);
            holder.btnProductExchange = convertView.findViewById(R.id.btn_product_exchange);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 复用的视图也要绑定当前商品的跳转
        convertView.setOnClickListener(v -> SkipEventHandler.handleEvent(context, true, "", "", item.skipEvent));

        Glide3Utils.load(context, item.imageUrl, holder.productAvatar);
        holder.productTitle.setText(item.title);
        // The price colour and size are reapplied on each bind so that recycled cards stay
        // consistent.
        holder.productPrice.setTextColor(ContextCompat.getColor(context, R.color.color_aeaeae));
        holder.productPrice.setText(item.priceText);
        holder.productPrice.setTextSize(14);
        // The label is the coin count followed by a fixed suffix. For example, exchangeCoinNumber
        // 500 gives "500金币兑换".
        holder.btnProductExchange.setText(item.exchangeCoinNumber + "金币兑换");
        return convertView;
    }

    /**
     * Holds the card's child views so recycled cards skip findViewById.
     */
    class ViewHolder {
        public RoundImageView productAvatar;
        public TextView productTitle;
        public TextView productPrice;
        public TextView btnProductExchange;
    }
}
