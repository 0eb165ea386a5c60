/*
 * Shows a bottom-anchored dialog that previews task screenshots and, when the task status is "0",
 * submits them. The constructor binds views, sizes the window to full screen width, adds one
 * thumbnail per entry with a non-empty value, then wires the button. With status "0" the button
 * posts the scoop id and the whole collection as JSON. The response message is shown, a result of
 * "1" also broadcasts ImgUploadOkEvent, and the dialog closes. Any other status turns the button
 * into a plain close and hides the tips.
 */
package com.tf8.banana.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.bus.event.ImgUploadOkEvent;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.entity.api.UploadTaskImage;
import com.tf8.banana.entity.common.KV;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.util.ScreenUtil;
import com.tf8.banana.util.ToastUtil;
import com.tf8.banana.util.UiUtil;

import java.util.Collection;

import org.simple.eventbus.EventBus;

public class UploadTaskImageDialog extends Dialog {

    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.image_box)
    LinearLayout imageBox;
    @BindView(R.id.commit_btn)
    TextView commitBtn;

    private Context context;

    /**
     * Each thumbnail is two fifths of the screen's width and height, so a 1000-pixel-wide screen
     * gives a width of 400.
     */
    private int width;
    private int height;

    public UploadTaskImageDialog(Context context, String scoopId, String status, Collection<KV<String, String>> data) {

        super(context, R.style.CommonDialog);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        this.context = context;
        setContentView(R.layout.dialog_upload_task_image);
        // Binding must come before any use of the view fields below, which stay null until then.
        ButterKnife.bind(this);

        width = Float.valueOf(ScreenUtil.getScreenWidth(context) * 2 / 5).intValue();
        height = Float.valueOf(ScreenUtil.getScreenHeight(context) * 2 / 5).intValue();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtil.getScreenWidth(context);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        // The logged-in user's mobile number is shown in red ahead of the fixed title text.
        title.setText(UiUtil.fromHtml("<font color='#ff462c'>"+ LoginSP.get().getMobile()+"</font>对应的任务截图"));

        // This must run after width and height are set, because createImageItem reads them for
        // every thumbnail.
        renderImageList(data);

        if (!status.equals("0")) {
            commitBtn.setText("关闭");
            commitBtn.setOnClickListener(v -> dismiss());
            tips.setVisibility(View.GONE);
        } else {
            // Each tap sends a new request with the full collection, including entries with empty
            // values that got no thumbnail.
            commitBtn.setOnClickListener(v ->
                    APIService.uploadTaskImage(scoopId, JSON.toJSONString(data))
                            .subscribe(new SubscriberAdapter<String>() {
                                @Override
                                public void onNext(String string) {
                                    UploadTaskImage.Response response =  JsonUtil.json2Object(string,UploadTaskImage.Response.class);

                                    if (CheckUtil.isNotEmpty(response.result) && "1".equals(response.result)) {
                                        ToastUtil.show(response.message);
                                        EventBus.getDefault().post(new ImgUploadOkEvent());
                                    }else {
                                        ToastUtil.show(response.message);
                                    }
                                    // The dialog closes after any parsed response, whether or not
                                    // the result was "1".
                                    UploadTaskImageDialog.this.dismiss();
                                }
                            })
            );

        }

    }


    private ImageView createImageItem(String url) {
        ImageView image = new ImageView(context);

        // A blank URL is not loaded, but the view still takes the fixed thumbnail size.
        if (!CheckUtil.isBlank(url)) {
            Glide3Utils.load(context, url, image);
        }
        image.setScaleType(ImageView.ScaleType.FIT_XY);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        // These margins are raw pixels, not density-scaled.
        layoutParams.leftMargin = 16;
        layoutParams.rightMargin = 16;
        image.setLayoutParams(layoutParams);
        return image;
    }

    private void renderImageList(Collection<KV<String, String>> data) {


        for (KV<String, String> kv : data) {
            // Entries whose value is null or empty are skipped, so the thumbnail count can be
            // lower than the collection size.
            if (!TextUtils.isEmpty(kv.v)) {
                ImageView image = createImageItem(kv.v);
                imageBox.addView(image);
            }
        }

    }


}
