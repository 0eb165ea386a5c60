/*
 * Fills a grid of newcomer-gift Product cards through an ArrayAdapter. getView inflates a card
 * once per recycled view and caches its child views in a ViewHolder kept in the view's tag. On
 * every call it rebinds image, title, price, fixed styling and a click that opens
 * NewerGiftAddressActivity for that product.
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
import com.tf8.banana.entity.common.Product;
import com.tf8.banana.ui.activity.NewerGiftAddressActivity;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.view.imageview.RoundImageView;

import java.util.List;

public class NewerGiftGridAdapter extends ArrayAdapter<Product> {

    private int layoutId;
    private Context context;
    /**
     * This is the same list passed to the superclass. getView reads items from it directly by
     * position.
     */
    private List<Product> productList;

    public NewerGiftGridAdapter(Context context, int resource, List<Product> list) {
        super(context, resource, list);
        this.context = context;
        this.layoutId = resource;
        productList = list;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across data changes.
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        final Product item = productList.get(position);
        // A null convertView means there is no view to recycle. The card is inflated against the
        // grid with attachToRoot false, and its child views are looked up once and stored in the
        // tag. A recycled view reuses the stored holder.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(layoutId, parent, false);
            holder = new ViewHolder();
            holder.root = convertView.findViewById(R.id.root);
            holder.productAvatar = convertView.findViewById(R.id.product_avatar);
            holder.productTitle = convertView.findViewById(R.id.product_title);
            holder.productPrice = convertView.findViewById(R.id.product_price);
            holder.btnProductExchange = convertView.findViewById(R.id.btn_product_exchange);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Glide3Utils.load(context, item.imageUrl, holder.productAvatar);
        // The background, colours, text size and button label are set on every bind, so a recycled
        // card always looks the same whichever product it last showed.
        holder.root.setBackgroundResource(R.drawable.bg_round_white_4_radius);
        holder.productTitle.setText(item.title);
        holder.productPrice.setTextColor(ContextCompat.getColor(context, R.color.color_ff462c));
        holder.productPrice.setText(item.priceText);
        holder.productPrice.setTextSize(14);
        holder.btnProductExchange.setBackgroundResource(R.drawable.bg_round_ff462c);
        holder.btnProductExchange.setTextColor(ContextCompat.getColor(context,R.color.white));
        holder.btnProductExchange.setText("新人0元领");
        // The listener is replaced on each bind so that a recycled card opens the address screen
        // for its current product, not the one it showed before.
        convertView.setOnClickListener(v -> context.startActivity(NewerGiftAddressActivity.createIntent(context, item)));
        return convertView;
    }

    /**
     * Caches the card's child views so recycled views skip repeated findViewById lookups.
     */
    class ViewHolder {
        private View root;
        public RoundImageView productAvatar;
        public TextView productTitle;
        public TextView productPrice;
        public TextView btnProductExchange;
    }
}
