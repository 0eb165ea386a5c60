/*
 * Loads one task's details by the scoopId passed in the Intent, shows its header, steps and a
 * status-dependent bottom button, and collects one uploaded screenshot per step. Step views post
 * OpenGalleryEvent on the default EventBus; onOpenGallery remembers that event and opens the
 * picker, and onActivityResult decodes the chosen image, previews it in the event's target view,
 * compresses it to a cache file and uploads it. Upload keys land in uploadList keyed by step id,
 * which the commit button checks against count before opening UploadTaskImageDialog. An
 * ImgUploadOkEvent reloads the details after a short delay, so rendering must tolerate running
 * several times.
 */
package com.tf8.banana.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.bus.event.ImagePickEvent;
import com.tf8.banana.bus.event.ImgUploadOkEvent;
import com.tf8.banana.bus.event.OpenGalleryEvent;
import com.tf8.banana.core.BaseActivity;
import com.tf8.banana.core.Client;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.entity.api.QueryScoopDetail;
import com.tf8.banana.entity.common.ImageUploadResult;
import com.tf8.banana.entity.common.KV;
import com.tf8.banana.entity.common.TaskStep;
import com.tf8.banana.ui.adapter.CpaStepAdapter;
import com.tf8.banana.ui.dialog.CommonDialog;
import com.tf8.banana.ui.dialog.UploadTaskImageDialog;
import com.tf8.banana.util.BitmapUtil;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.DialogUtil;
import com.tf8.banana.util.FileUtil;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.util.LogUtil;
import com.tf8.banana.util.PictureHelper;
import com.tf8.banana.util.SchedulersCompat;
import com.tf8.banana.util.TextViewUtil;
import com.tf8.banana.util.ToastUtil;
import com.tf8.banana.util.UiUtil;
import com.tf8.banana.view.imageview.RoundImageView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observable;

public class CpaNeedUploadActivity extends BaseActivity {

    /**
     * Lets onActivityResult tell the gallery pick apart from any other result this activity
     * receives.
     */
    public static final int OPEN_GALLERY_REQUEST_CODE = 100;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.task_image)
    RoundImageView taskImage;
    @BindView(R.id.task_title)
    TextView taskTitle;
    @BindView(R.id.task_from)
    TextView taskFrom;
    @BindView(R.id.show_tag)
    TextView showTag;
    @BindView(R.id.top_limit)
    TextView topLimit;
    @BindView(R.id.task_price)
    TextView taskPrice;
    @BindView(R.id.task_rule)
    TextView taskRule;
    @BindView(R.id.task_nested_scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.step_list)
    RecyclerView stepList;
    @BindView(R.id.start_task)
    TextView startTask;
    @BindView(R.id.commit_task)
    TextView commitTask;

    private CpaStepAdapter stepAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * downloadUrl stays null until requestData succeeds, and while it is null the start button
     * does nothing.
     */
    private String scoopId, downloadUrl;
    /**
     * Holds the most recent gallery request: its target view gets the preview and its stepId keys
     * the uploaded image.
     */
    private OpenGalleryEvent currentEvent;
    /**
     * Maps step id to a pair of step id and image URL or upload key; a second upload for the same
     * step replaces the first, and the TreeMap keeps values() sorted by step id text.
     */
    private TreeMap<String, KV<String, String>> uploadList = new TreeMap<>();
    /**
     * Number of steps whose needUpload is "1"; a task in status "0" can only be committed once
     * uploadList holds exactly this many entries.
     */
    private int count = 0;

    @Override
    protected void initIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // Without extras scoopId stays null and is still passed to queryScoopDetail.
            scoopId = intent.getStringExtra("scoopId");
        }
    }

    @Override
    protected void initView() {
        linearLayoutManager = new LinearLayoutManager(this);
        stepList.setLayoutManager(linearLayoutManager);
        // The list is laid out inside a NestedScrollView, so its own nested scrolling is off and
        // the outer view scrolls the whole page.
        stepList.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initEvent() {
        //返回
        btnBack.setOnClickListener(view -> onBackPressed());
        //启动任务
        startTask.setOnClickListener(view -> {
            //任务下载地址
            if (downloadUrl != null) {
                // Warns that the reward needs registration with the logged-in user's mobile
                // number, which is shown highlighted in red.
                CommonDialog dialog = new CommonDialog(this)
                        .setPositiveButton("我知道了")
                        .setShowNegative(false)
                        .setContent(UiUtil.fromHtml("必须用<font color='#ff462c'>" + LoginSP.get().getMobile() + "</font>的手机号注册并完成相关任务，才能有奖励"))
                        .setOnCloseListener((d, confirmed) -> {
                            if (confirmed) {//确定启动
                                // Only a confirmed close opens the task page, titled "任务详情", in
                                // Html5Activity.
                                startActivity(Html5Activity.createIntent(this, downloadUrl, "任务详情"));
                                d.dismiss();
                            }
                        });
                dialog.setTitle("特别提醒");
                dialog.show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpa_need_upload);
        // Registration is required for the @Subscriber methods below to receive events, and is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void requestData() {
        // The global loading overlay opens in onStart and is closed by either onCompleted or
        // onError.
        addSubscription(APIService.queryScoopDetail(scoopId).subscribe(
                new SubscriberAdapter<String>() {
                    @Override
                    public void onStart() {
                        DialogUtil.showGlobalLoading(CpaNeedUploadActivity.this);
                    }

                    @Override
                    public void onCompleted() {
                        DialogUtil.closeGlobalLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogUtil.closeGlobalLoading();
                    }

                    @Override
                    public void onNext(String string) {
                        try {
                            // A parse failure is only logged, leaving the screen as it was.
                            QueryScoopDetail.Response response = JsonUtil.json2Object(string, QueryScoopDetail.Response.class);
                            if (response != null) {
                                // Stored before rendering so the start button works as soon as
                                // details are shown.
                                downloadUrl = response.cpaDetailUrl;
                                renderTaskDetail(response);
                            }
                        } catch (Exception e) {
                            LogUtil.error(e, e.getMessage());
                        }
                    }
                }
        ));
    }

    /**
     * 显示任务详情
     */
    private void renderTaskDetail(QueryScoopDetail.Response response) {
        Glide3Utils.load(this, response.imageUrl, taskImage);
        TextViewUtil.setText(taskTitle, response.title);
        TextViewUtil.setText(taskPrice, response.getDesc().toString());
        TextViewUtil.setText(taskFrom, true, response.from);
        if (CheckUtil.isBlank(response.showTag)) {
            // A blank tag falls back to "官方" before display.
            response.showTag = "官方";
        }
        TextViewUtil.setText(showTag, response.showTag);
        // The remaining-count label is only ever made visible here, never hidden, so it keeps its
        // layout visibility when topLimit is blank.
        if (!CheckUtil.isBlank(response.topLimit)) {
            topLimit.setText("剩" + response.topLimit + "份");
            topLimit.setVisibility(View.VISIBLE);
        }
        // The rule is HTML and is rendered through UiUtil.fromHtml.
        if (CheckUtil.isNotEmpty(response.rule)) {
            taskRule.setText(UiUtil.fromHtml(response.rule));
        }
        //绘制步骤
        renderStepList(response.steps, response.status);
        //绘制显示状态
        renderStatus(response.status);
    }

    /**
     * 显示步骤列表
     */
    private void renderStepList(List<TaskStep> steps, String status) {
        // Nothing is rebuilt when steps fail CheckUtil.isValidate, so count and the list keep
        // their previous values.
        if (CheckUtil.isValidate(steps)) {
            stepAdapter = new CpaStepAdapter(this, R.layout.item_cpa_step, steps);
            stepList.setAdapter(stepAdapter);
            // Reset because requestData runs again after each ImgUploadOkEvent; without it count
            // would grow on every reload.
            count = 0;
            for (TaskStep step : steps) {
                if (step.needUpload.equals("1")) count++;
                // Copies the task's status onto every step so the step adapter sees it.
                step.status = status;
                // For any status other than "0" the server's existing step images seed uploadList,
                // so the upload dialog shows what was already submitted.
                if (!status.equals("0")) uploadList.put(step.id, new KV<>(step.id, step.imgUrl));
            }
        }
    }

    /**
     * 根据各种状态显示按钮和相关提示
     */
    private void renderStatus(String status) {
        // The start button is shown only for status "0" and hidden for every other status.
        if (!"0".equals(status)) startTask.setVisibility(View.GONE);
        //按状态显示不同的按钮
        if ("0".equals(status))//待开始任务
            startTask.setVisibility(View.VISIBLE);
        else if ("1".equals(status)) {//任务已被抢光
            // Status "1" means sold out; statuses "5", "6" and "7" mean in review, approved with
            // reward paid, and rejected, and any other value leaves the button text as in the
            // layout.
            commitTask.setText("任务被抢光");
            commitTask.setTextColor(UiUtil.getColor(CpaNeedUploadActivity.this, R.color.white));
            commitTask.setBackground(UiUtil.getDrawable(CpaNeedUploadActivity.this, R.drawable.bg_round_dark_grey_radius));
        } else if ("5".equals(status))//任务待审核
            commitTask.setText("任务审核中");
        else if ("6".equals(status)) {//步骤审核通过，奖励已发放
            commitTask.setText("审核通过，奖励已发放");
            commitTask.setTextColor(UiUtil.getColor(CpaNeedUploadActivity.this, R.color.color_56a201));
            commitTask.setBackground(UiUtil.getDrawable(CpaNeedUploadActivity.this, R.drawable.bg_round_white_with_56a201_border));
        } else if ("7".equals(status)) {//审核不通过
            commitTask.setText("审核不通过");
            commitTask.setTextColor(UiUtil.getColor(CpaNeedUploadActivity.this, R.color.color_56a201));
            commitTask.setBackground(UiUtil.getDrawable(CpaNeedUploadActivity.this, R.drawable.bg_round_white_with_56a201_border));
        }
        //底部按键点击事件
        commitTask.setOnClickListener(view -> {
            // In status "0" every required step needs an upload first: with count 2 and one
            // upload, size 1 differs from 2 and the toast shows; with count 0 the size is also 0,
            // so the toast always shows.
            if (status.equals("0") && (uploadList.size() == 0 || uploadList.size() != count))//待开始任务，需要先上传截图
                ToastUtil.show("请先完成任务，上传截图");
            else if (status.equals("1"))//任务已被抢光
                ToastUtil.show("任务已被抢光，下次早点哦!");
            else {
                // Outside status "0" no gallery request exists, so a placeholder event with "-1"
                // ids is used and its scoopId goes to the dialog.
                if (!status.equals("0"))
                    currentEvent = new OpenGalleryEvent("-1", "-1", null);
                //显示图片上传弹窗
                UploadTaskImageDialog dialog = new UploadTaskImageDialog(this, currentEvent.scoopId, status, uploadList.values());
                dialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down so no events reach a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //打开相册选图
    @Subscriber
    public void onOpenGallery(OpenGalleryEvent event) {
        // Remembered so the later activity result knows which step and preview view the picked
        // image belongs to.
        currentEvent = event;
        Intent intent_gallery = new Intent(Intent.ACTION_PICK);
        intent_gallery.setType("image/*");//相片类型
        startActivityForResult(intent_gallery, OPEN_GALLERY_REQUEST_CODE);
    }

    //刷新步骤
    @Subscriber
    public void onImgUploadOk(ImgUploadOkEvent event) {
        // Waits 800 ms, then reloads the details on the schedulers from SchedulersCompat,
        // refreshing steps and status.
        Observable.timer(800, TimeUnit.MILLISECONDS)
                .compose(SchedulersCompat.applyExecutorSchedulers())
                .subscribe((time) -> requestData());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and results without data.
        if (requestCode == OPEN_GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK && null != data) {
            Uri uri = data.getData();
            // Becomes true only once a bitmap was decoded and previewed; the upload below runs
            // only when it is true.
            boolean sign = false;
            ContentResolver cr = this.getContentResolver();
            Bitmap temp = null;
            try {
                // On MIUI the Uri is first turned into a file path by PictureHelper and the file
                // is read directly.
                if (Client.isMIUI()) {//需要从Uri转换成String字串
                    String path = PictureHelper.getPath(this, uri);
                    InputStream is = new FileInputStream(path);
                    temp = BitmapFactory.decodeStream(is);
                    is.close();
                    // The preview uses a half-size copy, while temp stays full size for
                    // compression and upload.
                    currentEvent.target.setImageBitmap(BitmapUtil.scale(temp, 0.5f));
                    sign = true;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //Android 7.0以上
                    ParcelFileDescriptor parcelFileDescriptor = cr.openFileDescriptor(uri, "r");
                    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                    InputStream is = new FileInputStream(fileDescriptor);
                    temp = BitmapFactory.decodeStream(is);
                    is.close();
                    parcelFileDescriptor.close();
                    currentEvent.target.setImageBitmap(BitmapUtil.scale(temp, 0.5f));
                    sign = true;
                } else {//返回文件路径
                    // On older systems the file path comes from the MediaStore DATA column of the
                    // picked Uri.
                    String[] projection = new String[]{MediaStore.Images.Media.DATA};
                    Cursor cursor = cr.query(uri, projection, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    // An empty cursor leaves sign false, so nothing is previewed or uploaded.
                    if (cursor.moveToFirst()) {
                        String pth = cursor.getString(column_index);
                        InputStream is = new FileInputStream(pth);
                        temp = BitmapFactory.decodeStream(is);
                        is.close();
                        currentEvent.target.setImageBitmap(BitmapUtil.scale(temp, 0.5f));
                        sign = true;
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                // Any read or decode failure shows "上传失败" and skips the upload.
                LogUtil.error(e, e.getMessage());
                ToastUtil.show("上传失败");
                sign = false;
            }
            if (sign) {
                try {
                    // Tells listeners an image was picked for this step before compression and
                    // upload start.
                    EventBus.getDefault().post(new ImagePickEvent(currentEvent.stepId));
                    File file = new File(FileUtil.cacheDir(), FileUtil.getPhotoFileName());
                    if (temp != null) {
                        // Quality-compresses the full bitmap into a new file in the cache
                        // directory; the upload starts only if that file exists.
                        BitmapUtil.qualityCompress(temp, file);//质量压缩
                        if (file.exists()) {
                            // The request is tagged with this activity, and the file goes in the
                            // "upload" form field.
                            PostRequest request = OkGo.post(BaseAPI.URL_UPLOAD).tag(this);
                            request.params("upload", file)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onStart(Request<String, ? extends Request> request) {
                                            DialogUtil.showGlobalLoading(CpaNeedUploadActivity.this);
                                        }

                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            boolean success = false;
                                            // Success needs a non-empty body whose code is "200";
                                            // the returned key is then stored under the current
                                            // step id.
                                            if (CheckUtil.isNotEmpty(response.body())) {
                                                ImageUploadResult result = JsonUtil.json2Object(response.body(), ImageUploadResult.class);
                                                if ("200".equals(result.code)) {
                                                    success = true;
                                                    //上传截图成功保存在map中
                                                    uploadList.put(currentEvent.stepId, new KV<>(currentEvent.stepId, result.key));
                                                }
                                            }
                                            if (!success) {//上传失败
                                                ToastUtil.show("上传失败");
                                            }
                                            // The loading overlay opened in onStart is closed on
                                            // both the success and the error callback.
                                            DialogUtil.closeGlobalLoading();
                                        }

                                        @Override
                                        public void onError(Response<String> response) {
                                            ToastUtil.show("上传失败");
                                            DialogUtil.closeGlobalLoading();
                                        }
                                    });
                        } else
                            ToastUtil.show("上传失败");
                    }
                } catch (Exception e) {
                    // Any exception while compressing or starting the upload is shown to the user
                    // as its message.
                    ToastUtil.show(e.getMessage());
                }
            }
        }
    }
}
