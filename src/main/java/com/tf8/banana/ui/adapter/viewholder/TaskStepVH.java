/*
 * Shows one task step: an HTML title, then either a grid of example pictures two per row
 * (needUpload "0") or an example picture beside an upload slot ("1"). The holder registers itself
 * on the EventBus while its view is attached and unregisters on detach, so onSelectImage only
 * reaches attached holders. Tapping the upload slot of a step with status "0" posts an
 * OpenGalleryEvent carrying the slot's ImageView. A later ImagePickEvent for that step id reveals
 * the reupload mask stored in cache during bindData. Every image and slot is sized by width and
 * height, computed in initView.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tf8.banana.R;
import com.tf8.banana.bus.event.ImagePickEvent;
import com.tf8.banana.bus.event.OpenGalleryEvent;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.entity.common.TaskStep;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.util.ScreenUtil;
import com.tf8.banana.util.UiUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class TaskStepVH extends BaseRecyclerViewHolder<TaskStep> {
  @BindView(R.id.title) TextView title;
  @BindView(R.id.pics_box) LinearLayout picsBox;
  private int width;
  private int height;
  /**
   * Maps a step id to its reupload mask. Entries are only added, one per "1" bind, so a recycled
   * holder keeps masks from earlier steps.
   */
  private Map<String, ImageView> cache = new LinkedHashMap<>();
  /**
   * Inside the anonymous attach listener, this would be the listener, so the holder is captured
   * here for register and unregister.
   */
  private Object subscriber = this;

  public TaskStepVH(View view) {
    super(view);
    view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
        EventBus.getDefault().register(subscriber);
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        EventBus.getDefault().unregister(subscriber);
      }
    });
  }

  @Override
  public void initView(View view) {
    // Each image is half the screen width less 16dp; with a 1080px screen at 3x density that is
    // (1080 - 48) / 2 = 516px. Height is half the screen height.
    width = Float.valueOf((ScreenUtil.getScreenWidth(context) - UiUtil.dip2px(context, 16)) / 2).intValue();
    height = Float.valueOf(ScreenUtil.getScreenHeight(context) / 2).intValue();
  }

  @Override
  public void bindData(TaskStep task) {
    if (task != null) {
      title.setText(UiUtil.fromHtml(task.title));
      // The holder is recycled, so the previous step's rows go before this step's are added.
      picsBox.removeAllViews();
      if ("0".equals(task.needUpload)) {
        picsBox.setOrientation(LinearLayout.VERTICAL);
        // Blank pieces are dropped, so "a;;b" yields [a, b].
        String[] img = task.pics.split(";");
        List<String> list = new ArrayList<>();
        for (String str : img) {
          if (!CheckUtil.isBlank(str)) {
            list.add(str);
          }
        }
        LinearLayout layout = null;
        for (int i = 0; i < list.size(); i++) {
          // A new row starts at each even index, so three pictures give rows [p0, p1] and [p2].
          if (i % 2 == 0) {
            layout = new LinearLayout(context);
            layout.setGravity(Gravity.LEFT);
            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            picsBox.addView(layout);
          }
          layout.addView(createImageItem(list.get(i)));
        }
      } else if ("1".equals(task.needUpload)) {
        picsBox.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout left = new RelativeLayout(context);
        left.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        // An empty pics string gives a blank first entry, whose image createImageItem leaves
        // unloaded.
        left.addView(createImageItem(task.pics.split(";")[0]));
        ImageView maskLeft = createImageItem(null);
        maskLeft.setImageDrawable(UiUtil.getDrawable(context, R.drawable.need_upload_mask));
        maskLeft.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams leftItemLayout = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftItemLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        maskLeft.setLayoutParams(leftItemLayout);
        left.addView(maskLeft);
        picsBox.addView(left);
        RelativeLayout right = new RelativeLayout(context);
        right.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        ImageView image = createImageItem(null);
        image.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ic_big_add));
        right.addView(image);
        // Only a step with status "0" makes the slot clickable; the event carries the slot so the
        // picked image can be shown in it.
        if (task.status != null && "0".equals(task.status)) {
          image.setOnClickListener(v -> {
            EventBus.getDefault().post(new OpenGalleryEvent(task.baoliaoId, task.id, image));
          });
        }
        // An image already uploaded for the step is loaded into the slot.
        if (task.imgUrl != null) {
          Glide3Utils.load(context, task.imgUrl, image);
        }
        ImageView maskRight = createImageItem(null);
        maskRight.setImageDrawable(UiUtil.getDrawable(context, R.drawable.reupload));
        maskRight.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams rightItemLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightItemLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        maskRight.setLayoutParams(rightItemLayout);
        right.addView(maskRight);
        // The reupload mask stays hidden until onSelectImage gets an ImagePickEvent for this
        // step's id.
        maskRight.setVisibility(View.GONE);
        cache.put(task.id, maskRight);
        picsBox.addView(right);
      }
    }
  }

  /**
   * A null or blank url leaves the view empty. The image stretches (FIT_XY) to width by height.
   */
  private ImageView createImageItem(String url) {
    ImageView image = new ImageView(context);
    if (!CheckUtil.isBlank(url)) {
      Glide3Utils.load(context, url, image);
    }
    image.setScaleType(ImageView.ScaleType.FIT_XY);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
    image.setLayoutParams(layoutParams);
    return image;
  }

  @Subscriber
  public void onSelectImage(ImagePickEvent event) {
    // every attached holder receives the event; only the one owning the step has a mask for it
    ImageView mask = cache.get(event.stepId);
    if (mask != null) {
      mask.setVisibility(View.VISIBLE);
    }
  }
}
