/*
 * Shows one video task: a cover image, an HTML description and one of two status labels. An
 * unfinished task's label posts an AdVideoPlayEvent with its videoId when tapped.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tf8.banana.R;
import com.tf8.banana.bus.event.AdVideoPlayEvent;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.entity.common.VideoTask;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.util.UiUtil;
import com.tf8.banana.view.imageview.SquareImageView;

import org.simple.eventbus.EventBus;

public class VideoTaskVH extends BaseRecyclerViewHolder<VideoTask> {
  @BindView(R.id.video_image) SquareImageView videoImage;
  @BindView(R.id.video_desc) TextView videoDesc;
  @BindView(R.id.video_status_un_ok) TextView videoStatusUnOk;
  @BindView(R.id.video_status_ok) TextView videoStatusOk;

  public VideoTaskVH(View view) {
    super(view);
  }

	@Override
	public void initView(View view) {

	}

	@Override
	public void bindData(VideoTask task) {
    if (task != null) {
      // Null fields are skipped, leaving whatever an earlier bind put in a recycled holder.
      if (task.imageUrl != null) {
        Glide3Utils.load(context, task.imageUrl, videoImage);
      }
      if (task.desc != null) {
        videoDesc.setText(UiUtil.fromHtml(task.desc));
      }
      // Status "1" shows the done label. Any other non-null status shows the pending label. A null
      // status leaves both labels as they were.
      if (task.status != null) {
        if (task.status.equals("1")) {
          videoStatusUnOk.setVisibility(View.GONE);
          videoStatusOk.setVisibility(View.VISIBLE);
        } else {
          videoStatusOk.setVisibility(View.GONE);
          videoStatusUnOk.setVisibility(View.VISIBLE);
          videoStatusUnOk.setOnClickListener(v -> {
            EventBus.getDefault().post(new AdVideoPlayEvent(task.videoId));
          });
        }
      }
    }
  }
}
