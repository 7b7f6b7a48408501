/*
 * Runs the screen for publishing a "program" post. The user picks a theme tag, a desired-partner
 * tag, a date, a time-of-day slot and an invite count, sets two switches, and attaches up to six
 * images or one video. Picked media go from onActivityResult to OssUploader; a video is first
 * compressed by VideoCompressor on an io thread. UploadCallback then merges the returned URLs into
 * the shared photos list behind the grid and keeps the "add" placeholder last. submitPublish
 * checks the form and calls AppApi.publishPlaza, and PublishCallback either finishes with result 1
 * or, when the server answers pay == 1, opens the pay/member/verify dialog that can lead to
 * payToPublish.
 */
package com.belnetec.yinyuan.activity.juyuan;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import analytics.Analytics;

import app.api.AppApi;
import app.api.GlideImageEngine;
import app.api.OssUploader;
import api.UploadListener;

import app.util2.ProgressCancelCallback;

import app.net.error.ApiErrorConsumer;

import video.VideoCompressor;

import pay.PaymentHelper;

import app.dialog.CalendarDialog;
import picker.OptionPickerDialog;

import state.AppState;

import ui.util.ClickGuard;
import ui.util.DateUtils;

import user.UserManager;

import app.util.AppSessionReset;
import app.util.KvStore;
import app.util.PictureStyleConfig;
import app.util.ToastHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.R;
import com.belnetec.yinyuan.activity.AlbumPreviewActivity;
import com.belnetec.yinyuan.activity.BaseActivity;
import com.belnetec.yinyuan.activity.MemberCenterActivity;
import com.belnetec.yinyuan.activity.NewAuthActivity;
import com.belnetec.yinyuan.activity.NewEditInfoActivity;
import com.belnetec.yinyuan.adapter.WithPictureAdapter;
import com.belnetec.yinyuan.adapter.juyuan.TagAdapter1;
import com.belnetec.yinyuan.bean.OSSImageBean;
import com.belnetec.yinyuan.bean.PhotoInfo;
import com.belnetec.yinyuan.bean.PublishBean;
import com.belnetec.yinyuan.bean.RequestOrder;
import com.belnetec.yinyuan.bean.UploadFileType;
import com.belnetec.yinyuan.bean.UserInfo;
import com.belnetec.yinyuan.bean.juyuan.DuixiangTypeBean;
import com.belnetec.yinyuan.bean.juyuan.PlazaTypeBean;
import com.belnetec.yinyuan.bean.juyuan.TimeTypeBean;
import com.belnetec.yinyuan.exception.ForestException;
import com.belnetec.yinyuan.widget.MainDialog;
import com.belnetec.yinyuan.widget.PayDialog;
import com.belnetec.yinyuan.widget.PersonalDetailPayDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import io.reactivex.Flowable;

import io.reactivex.functions.Consumer;

/**
 * Acts as the WithPictureAdapter.OnPictureClickListener, so taps and deletes in the media grid
 * come back to onItemClick and onDelete, which edit the same photos list the adapter draws.
 */
public class FajieMuActivity extends BaseActivity implements WithPictureAdapter.OnPictureClickListener {
    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.payment_view)
    public LinearLayout paymentView;
    @BindView(R.id.invite_tv)
    public TextView inviteTv;
    @BindView(R.id.invite_view)
    public LinearLayout inviteView;
    @BindView(R.id.recycler_cb1)
    public RecyclerView recyclerCb1;
    @BindView(R.id.recycler_cb2)
    public RecyclerView recyclerCb2;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.duixiang_view)
    public LinearLayout duixiangView;
    @BindView(R.id.duixiang_tv)
    public TextView duixiangTv;
    @BindView(R.id.time_tv1)
    public TextView timeTv1;
    @BindView(R.id.time_view1)
    public LinearLayout timeView1;
    @BindView(R.id.time_tv2)
    public TextView timeTv2;
    @BindView(R.id.time_view2)
    public LinearLayout timeView2;
    @BindView(R.id.zhuti_tv)
    public TextView zhutiTv;
    @BindView(R.id.payment_tv)
    public TextView paymentTv;
    @BindView(R.id.yincang_view)
    public Switch yincangView;
    @BindView(R.id.pinglun_view)
    public Switch pinglunView;
    @BindView(R.id.tv_coin)
    public TextView tvCoin;

    @BindView(R.id.tv_login)
    public TextView tvLogin;//发布
    @BindView(R.id.title_text)
    public TextView titleText;

    public TagAdapter1 plazaAdapter;
    public TagAdapter1 duixiangAdapter;
    public WithPictureAdapter photoAdapter;

    public ArrayList<PlazaTypeBean> plazaTypes = new ArrayList<>();
    public ArrayList<DuixiangTypeBean> duixiangTypes = new ArrayList<>();
    public ArrayList<DuixiangTypeBean> duixiangList = new ArrayList<>();
    /**
     * Backing list of the media grid and of the published image string: uploaded items in front,
     * then the placeholder whose host is "add" while hasAddItem is true. UploadCallback and
     * onDelete both rebuild it, so the adapter must be notified after each change.
     */
    public List<PhotoInfo> photos = new ArrayList<>();
    /**
     * Scratch list used to rebuild photos in a new order; it is cleared at the start of every
     * rebuild, so it holds nothing meaningful between calls.
     */
    public List<PhotoInfo> tempPhotos = new ArrayList<>();

    public PersonalDetailPayDialog personalPayDialog;
    public MainDialog mainDialog;
    public OptionPickerDialog paymentDialog;
    public OptionPickerDialog inviteDialog;
    public CalendarDialog startTimeDialog;
    public OptionPickerDialog endTimeDialog;
    public ArrayList<String> inviteOptions, payOptions;
    public ArrayList<TimeTypeBean> timeTypes;
    public PlazaTypeBean selectedPlaza;
    /**
     * Holds the timestamp string passed back by the calendar dialog, not a TimeTypeBean id;
     * submitPublish turns it into Unix seconds with DateUtils.toUnixSeconds and then
     * Long.parseLong.
     */
    public String selectedTimeId;
    public TimeTypeBean selectedTime;
    public DuixiangTypeBean selectedDuixiang;
    /**
     * True while the last element of photos is the "add" placeholder. It is read when counting
     * real media (photos.size() minus one) and flipped by UploadCallback when the grid is full or
     * holds a video, and by onDelete when room opens again.
     */
    public boolean hasAddItem = true;
    /**
     * Gallery mode for the next pick. It becomes ofImage after images are chosen and ofVideo after
     * a video, so media kinds are not mixed. It goes back to ofAll only once the grid holds just
     * the placeholder again.
     */
    public int selectMode = SelectMimeType.ofAll();
    /**
     * Uploaded video URL sent as its own publishPlaza argument; it stays an empty string when no
     * video is attached and is reset to empty when the video item is deleted.
     */
    public String videoPath = "";
    /**
     * Coin price read from the launching intent's "fee" extra (0 when absent); here it is only
     * shown in the tvCoin label.
     */
    public int fee;
    public UserInfo currentUser;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fajiemu);
        ButterKnife.bind(this);
        fee = getIntent().getIntExtra("fee", 0);
        currentUser = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        // Order matters: initOptions fills timeTypes and the tag lists that initPickers and
        // initViews hand to their dialogs and adapters. initPhotoList seeds the placeholder before
        // initViews gives photos to the adapter, and both need the views bound by ButterKnife
        // above.
        initOptions();
        initPhotoList();
        initViews();
        initPickers();
    }

    /**
     * Builds the fixed choice lists. Time slots get ids 0–6 in list order, themes 1–8 and partner
     * tags 1–6. The ids of the chosen theme, partner tag and time slot are what publishPlaza
     * receives, so renumbering changes the request.
     */
    public final void initOptions() {
        // 初始化时间选项
        timeTypes = new ArrayList<>();
        TimeTypeBean time1 = new TimeTypeBean(); 
        time1.setTimeId(0);
        time1.setTimeName("凌晨");

        TimeTypeBean time2 = new TimeTypeBean();
        time2.setTimeId(1);
        time2.setTimeName("上午");

        TimeTypeBean time3 = new TimeTypeBean();
        time3.setTimeId(2);
        time3.setTimeName("中午");

        TimeTypeBean time4 = new TimeTypeBean();
        time4.setTimeId(3);
        time4.setTimeName("下午");

        TimeTypeBean time5 = new TimeTypeBean();
        time5.setTimeId(4);
        time5.setTimeName("晚上");

        TimeTypeBean time6 = new TimeTypeBean();
        time6.setTimeId(5);
        time6.setTimeName("通宵");
        
        TimeTypeBean time7 = new TimeTypeBean();
        time7.setTimeId(6);
        time7.setTimeName("一整天");

        timeTypes.add(time1);
        timeTypes.add(time2);
        timeTypes.add(time3);
        timeTypes.add(time4);
        timeTypes.add(time5);
        timeTypes.add(time6);
        timeTypes.add(time7);

        // 初始化其他选项
        inviteOptions = new ArrayList<>();
        // Invite counts are kept as strings for the picker, but submitPublish reads the chosen
        // text back from inviteTv and runs Integer.parseInt on it, so every entry must stay a
        // plain integer.
        inviteOptions.add("1");
        inviteOptions.add("2");
        inviteOptions.add("3");
        inviteOptions.add("4");
        inviteOptions.add("5");

        // Payment modes (split the bill, initiator pays, participant pays); the payment_tv click
        // only shows paymentDialog when it is non-null.
        payOptions = new ArrayList<>();
        payOptions.add("AA制");
        payOptions.add("发起者自付");
        payOptions.add("参与者支付");

        plazaTypes = new ArrayList<>();

        PlazaTypeBean type1 = new PlazaTypeBean();
        type1.setPlazaId(1);
        type1.setPlazaName("社交聚会");

        PlazaTypeBean type2 = new PlazaTypeBean();
        type2.setPlazaId(2); 
        type2.setPlazaName("我是吃货");

        PlazaTypeBean type3 = new PlazaTypeBean();
        type3.setPlazaId(3); 
        type3.setPlazaName("看电影");

        PlazaTypeBean type4 = new PlazaTypeBean();
        type4.setPlazaId(4); 
        type4.setPlazaName("玩游戏");

        PlazaTypeBean type5 = new PlazaTypeBean();
        type5.setPlazaId(5); 
        type5.setPlazaName("休闲旅行");

        PlazaTypeBean type6 = new PlazaTypeBean();
        type6.setPlazaId(6); 
        type6.setPlazaName("陪我购物");

        PlazaTypeBean type7 = new PlazaTypeBean();
        type7.setPlazaId(7); 
        type7.setPlazaName("下午茶");

        PlazaTypeBean type8 = new PlazaTypeBean();
        type8.setPlazaId(8); 
        type8.setPlazaName("图书馆");

        plazaTypes.add(type1);
        plazaTypes.add(type2);
        plazaTypes.add(type3);
        plazaTypes.add(type4);
        plazaTypes.add(type5);
        plazaTypes.add(type6);
        plazaTypes.add(type7);
        plazaTypes.add(type8);


        // Each partner tag starts with opt set to false; the highlighted tag is driven by
        // duixiangAdapter.setSelectedName rather than by this flag.
        DuixiangTypeBean duixiangType1 = new DuixiangTypeBean();
        duixiangType1.setDuixiangId(1);
        duixiangType1.setDuixiangName("看脸");
        duixiangType1.setOpt(false);

        DuixiangTypeBean duixiangType2 = new DuixiangTypeBean();
        duixiangType2.setDuixiangId(2);
        duixiangType2.setDuixiangName("有趣");
        duixiangType2.setOpt(false);

        DuixiangTypeBean duixiangType3 = new DuixiangTypeBean();
        duixiangType3.setDuixiangId(3);
        duixiangType3.setDuixiangName("大方");
        duixiangType3.setOpt(false);

        DuixiangTypeBean duixiangType4 = new DuixiangTypeBean();
        duixiangType4.setDuixiangId(4); 
        duixiangType4.setDuixiangName("关爱我");
        duixiangType4.setOpt(false);

        DuixiangTypeBean duixiangType5 = new DuixiangTypeBean();
        duixiangType5.setDuixiangId(5);
        duixiangType5.setDuixiangName("看感觉");
        duixiangType5.setOpt(false);

        DuixiangTypeBean duixiangType6 = new DuixiangTypeBean();
        duixiangType6.setDuixiangId(6);
        duixiangType6.setDuixiangName("无所谓");
        duixiangType6.setOpt(false);

        duixiangTypes.add(duixiangType1);
        duixiangTypes.add(duixiangType2);
        duixiangTypes.add(duixiangType3);
        duixiangTypes.add(duixiangType4);
        duixiangTypes.add(duixiangType5);
        duixiangTypes.add(duixiangType6);
    }

    /**
     * Three-column grid for the media list. Seeds photos with one placeholder item (host "add") so
     * the grid starts with just the add tile, and sets hasAddItem to match.
     */
    public final void initPhotoList() {
        GridLayoutManager manager = new GridLayoutManager(FajieMuActivity.this, 3);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        PhotoInfo info = new PhotoInfo();
        info.setHost("add");
        photos.add(info);
        hasAddItem = true;
    }

    /**
     * The calendar dialog reports a display string and a timestamp to setTimeSelection. The slot
     * picker stores the chosen TimeTypeBean in selectedTime and shows its name. The invite picker
     * only writes the text into inviteTv, which submitPublish later reads.
     */
    public final void initPickers() {
        startTimeDialog = new CalendarDialog(this);
        startTimeDialog.setListener((dateStr, timestamp) -> setTimeSelection(dateStr, timestamp));

        endTimeDialog = new OptionPickerDialog<>(this, timeTypes, 1);
        endTimeDialog.setOnOptionSelectedListener(new OptionPickerDialog.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(Object value) {
                selectedTime = (TimeTypeBean) value;
                timeTv2.setText(selectedTime.getTimeName());
            }
        });

        inviteDialog = new OptionPickerDialog<>(this, inviteOptions, 3);
        inviteDialog.setOnOptionSelectedListener(new OptionPickerDialog.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(Object value) {
                inviteTv.setText((String) value);
            }
        });
    }

    public final void initViews() {
        // Label reads "members free, non-members pay N coins", with N taken from fee; for example
        // fee 30 gives "…需支付30金币".
        tvCoin.setText("会员免费，非会员需支付" + fee + "金币");
        titleText.setText("发节目");
        plazaAdapter = new TagAdapter1<>(R.layout.item_tag_checkbox_obj, plazaTypes);
        recyclerCb1.setLayoutManager(new GridLayoutManager(FajieMuActivity.this, 4));
        recyclerCb1.setAdapter(plazaAdapter);
        // Single choice: a tap stores the bean in selectedPlaza and highlights it by name,
        // replacing any earlier pick.
        plazaAdapter.setOnItemClickListener(this::onPlazaItemClick);

        duixiangAdapter = new TagAdapter1<>(R.layout.item_tag_checkbox_obj, duixiangTypes);
        recyclerCb2.setLayoutManager(new GridLayoutManager(FajieMuActivity.this, 4));
        recyclerCb2.setAdapter(duixiangAdapter);

        duixiangAdapter.setOnItemClickListener(this::onDuixiangItemClick);

        photoAdapter = new WithPictureAdapter(this, R.layout.item_with_picture, photos, 0);
        recyclerView.setAdapter(photoAdapter);
        photoAdapter.setPictureListener(this);
    }

    /**
     * Stores the tapped partner tag and tells the adapter to highlight it by name. Highlighting by
     * name assumes tag names are unique, which holds for the six names built in initOptions.
     */
    private void onDuixiangItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedDuixiang = duixiangTypes.get(position);
        String opt = duixiangTypes.get(position).getDuixiangName();
        duixiangAdapter.setSelectedName(opt);
        adapter.notifyDataSetChanged();
    }


    private void onPlazaItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPlaza = plazaTypes.get(position);
        String opt = plazaTypes.get(position).getPlazaName();
        plazaAdapter.setSelectedName(opt);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the calendar's display text in timeTv1 and keeps the raw timestamp for the request.
     * submitPublish checks timeTv1's text, so the two values are set together here.
     */
    private void setTimeSelection(String value, String timestamp) {
        // 实现时间选择逻辑
        timeTv1.setText(value);
        selectedTimeId = timestamp;
    }

    /**
     * Picker clicks return early when their dialog is null. Publishing runs only when ClickGuard
     * reports the tap is not a repeat, so a quick double tap does not send two requests.
     */
    @OnClick({2131361932, 2131363634, 2131362119, 2131363120, 2131363121, 2131362302, 2131362790, 2131363297})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.invite_tv:
                if (inviteDialog == null) return;
                inviteDialog.show();
                break;

            case R.id.payment_tv:
                if (paymentDialog == null) return;
                paymentDialog.show();
                break;
            case R.id.time_view1:
                startTimeDialog.show();
                break;

            case R.id.time_view2:
                if (endTimeDialog == null) return;
                endTimeDialog.show();
                break;

            case R.id.tv_login:
                if (!ClickGuard.isRepeatedClickWithDefault()) {
                    submitPublish();
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a centered toast: hidden user
     * (tip dialog instead), theme, partner tag, date, time slot, invite count. Only after all pass
     * is the button disabled and the request sent.
     */
    public final void submitPublish() {
        if (AppState.isHiddenUser) {
            showHiddenUserTip();
            return;
        }

        if (selectedPlaza == null) {
            ToastHelper.showCenter(this, "请选择节目主题");
            return;
        }

        if (selectedDuixiang == null){
            ToastHelper.showCenter(this, "请选择期望对象");
            return;
        }
        // The partner tag id is taken here, after the null check above, and becomes the second
        // argument of publishPlaza.
        int type1 = selectedDuixiang.getDuixiangId();

        // The toast text is "请" plus the view's hint, so changing the layout hint changes this
        // message too.
        if (TextUtils.isEmpty(timeTv1.getText().toString().trim())) {
            ToastHelper.showCenter(this, "请" + timeTv1.getHint().toString());
            return;
        }

        if (TextUtils.isEmpty(timeTv2.getText().toString().trim())) {
            ToastHelper.showCenter(this, "请" + timeTv2.getHint().toString());
            return;
        }

        String invite = inviteTv.getText().toString().trim();
        if (TextUtils.isEmpty(invite)) {
            ToastHelper.showCenter(this, "请选择邀约人数");
            return;
        }

        // The switch is inverted when sent: checked gives is_remark 0 and unchecked gives 1.
        int is_remark = 1;
        if (pinglunView.isChecked()) {
            is_remark = 0;
        } else {
            is_remark = 1;
        }

        // Same inversion as is_remark: a checked hide switch sends isIncognito 0 and an unchecked
        // one sends 1.
        int isIncognito = 1;
        if (yincangView.isChecked()) {
            isIncognito = 0;
        } else {
            isIncognito = 1;
        }

        StringBuilder imgs = new StringBuilder();

        // Joins the imgBlurUrl of each real item with commas and leaves out the trailing
        // placeholder. For example photos [a, b, c, add] with hasAddItem true gives imagesSize 3
        // and "a,b,c". For a video the single entry is its "thumbnail/…png" path.
        int imagesSize = photos.size() - (hasAddItem ? 1 : 0);
        for (int i = 0; i < imagesSize; i++) {
            if (i == imagesSize - 1) {
                imgs.append(photos.get(i).getImgBlurUrl());
            } else {
                imgs.append(photos.get(i).getImgBlurUrl());
                imgs.append(",");
            }
        }

        // The button stays disabled while the request is in flight. PublishCallback re-enables it
        // on a reply and handleForestError does so on failure, so both paths must keep that call.
        showMessageDialog("");
        tvLogin.setEnabled(false);
        // selectedTimeId is set whenever timeTv1 has text, since both come from setTimeSelection,
        // so the checks above ensure it is present before conversion.
        String appointedTime = DateUtils.toUnixSeconds(selectedTimeId);
        // Success goes to PublishCallback, which holds the activity weakly. Errors are reported
        // under the "/v3/plaza/dynamic" label, and the override restores the button and dialog and
        // toasts the exception message.
        Disposable disposable2 = AppApi.getInstance().publishPlaza(
                        selectedPlaza.getPlazaId(), type1, Long.parseLong(appointedTime) , selectedTime.getTimeId(),
                        Integer.parseInt(invite), imgs.toString().trim(), videoPath,
                        is_remark, isIncognito)
                .subscribe(new PublishCallback(this), new ApiErrorConsumer("/v3/plaza/dynamic") {
                    @Override
                    public void handleForestError(ForestException e) {
                        tvLogin.setEnabled(true);
                        dismissMessageDialog();
                        ToastHelper.showCenter(App.getInstance(), e.getMessage());
                    }
                });
        // Added to the activity's disposables so the pending request is tracked with the
        // activity's lifecycle.
        disposables.add(disposable2);
    }

    /**
     * A tap on the placeholder opens the picker for the remaining slots. Any other tap previews
     * media in AlbumPreviewActivity: only the first item when it is a video, otherwise every real
     * item, with host and path joined into full URLs.
     */
    @Override
    public void onItemClick(PhotoInfo photoInfo, int position) {
        if (photoInfo.getHost().equals("add")) {
            // Remaining capacity is 6 - photos.size() + 1, which counts the placeholder as a free
            // slot; for example [a, b, add] gives 6 - 3 + 1 = 4 more picks.
            openPhotoPicker(6 - photos.size() + 1, 909);
        } else {
            ArrayList<PhotoInfo> lists = new ArrayList<>();
            int imagesSize = photos.size() - (hasAddItem ? 1 : 0);

            // A video item is always first and alone, because UploadCallback drops the placeholder
            // in video mode, so previewing index 0 covers it.
            if (photos.get(0).getFileType().equals("video")) {
                PhotoInfo info = new PhotoInfo();
                info.setFileType("video");
                info.setUrl(photos.get(0).getHost() + photos.get(0).getUrl());
                lists.add(info);
                AlbumPreviewActivity.launch(FajieMuActivity.this, lists, position);
            } else {
                for (int i = 0; i < imagesSize; i++) {
                    PhotoInfo info = new PhotoInfo();
                    info.setUrl(photos.get(i).getHost() + photos.get(i).getUrl());
                    lists.add(info);
                }
                AlbumPreviewActivity.launch(FajieMuActivity.this, lists, position);
            }
        }
    }

    /**
     * Removes the item and clears videoPath if it was the video. If the placeholder had been
     * dropped because the grid was full or held a video, it is appended again at the end. When
     * only the placeholder is left, the picker goes back to allowing both images and video.
     */
    @Override
    public void onDelete(PhotoInfo photoInfo) {

        photos.remove(photoInfo);
        if ("video".equals(photoInfo.getFileType())) {
            videoPath = "";
        }

        // The list is copied into tempPhotos, then the placeholder is appended so it ends up last,
        // which is where UploadCallback expects to find it when it removes it.
        if (!hasAddItem) {
            tempPhotos.clear();
            for (int i = 0; i < photos.size(); i++) {
                tempPhotos.add(photos.get(i));
            }
            PhotoInfo info = new PhotoInfo();
            info.setHost("add");
            tempPhotos.add(info);
            photos.clear();
            photos.addAll(tempPhotos);
            hasAddItem = true;
        }

        if (photos.size() == 1 && ("add").equals(photos.get(0).getHost())) {
            selectMode = SelectMimeType.ofAll();
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Used as the map step in uploadVideo, so any exception thrown by compression travels down the
     * stream to the error consumer instead of reaching the caller.
     */
    private String compressVideo(String videoPath) throws Exception {
        return compressVideoFile(videoPath);
    }

    public final String compressVideoFile(String path) throws Exception {
        return VideoCompressor.getInstance(this).compressVideo(path, AppSessionReset.getVideoOutputPath(this));
    }

    /**
     * Builds the text for the pay-or-upgrade dialog from gender (0 or otherwise), verify status (2
     * counts as verified) and membership (isVip 0 means none). The pay button always shows the
     * coin price from publishBean. The second line asks a non-member to join, or an unverified
     * non-0 user to get verified, and is empty for a verified member.
     */
    public final void showPublishDialog(int sex, PublishBean publishBean, int plazaId) {
        String str = "";
        String pytStr = "";
        if (sex == 0) {
            pytStr = getResources().getString(R.string.pay_to_publish) + "(" + publishBean.getPaymentInfo().getCoin() + "金币)";
            if (currentUser.getIsVip() == 0) {
                str = getResources().getString(R.string.vip_to_publish);
            }
        } else {
            // For a non-0 user who is unverified, the verify prompt takes the place of the member
            // prompt whatever the VIP state.
            if (currentUser.getVerifyStatus() != 2) {
                str = getResources().getString(R.string.verify_to_publish);
                pytStr = getResources().getString(R.string.pay_to_publish) + "(" + publishBean.getPaymentInfo().getCoin() + "金币)";
            } else {
                if (currentUser.getIsVip() == 0) {
                    pytStr = getResources().getString(R.string.pay_to_publish) + "(" + publishBean.getPaymentInfo().getCoin() + "金币)";
                    str = getResources().getString(R.string.vip_to_publish);
                } else {
                    pytStr = getResources().getString(R.string.pay_to_publish) + "(" + publishBean.getPaymentInfo().getCoin() + "金币)";
                }
            }
        }

        Analytics.trackEvent("发布节目弹窗", 6301);
        //男性发节目
        if (sex == 0) {
            Analytics.logEvent(FajieMuActivity.this, currentUser.getIsNew() == 1 ? "new_male_publish_dynamic_view" : "male_publish_dynamic_view");
        }

        // The dialog is created once and reused; content and callback are replaced on each call,
        // so they always reflect the latest publishBean and plazaId.
        if (personalPayDialog == null) {
            personalPayDialog = new PersonalDetailPayDialog(FajieMuActivity.this);
        }
        String payDynamic = sex == 0 ? "让更多女士主动联系你" : "让更多男士主动联系你";
        personalPayDialog.setContent("发个节目", str, pytStr, payDynamic);
        personalPayDialog.setCallback(new ProgressCancelCallback() {
            @Override
            public void onProgress(int progress) {
                // Progress 1 is the pay button and leads to payToPublish with the server's
                // plazaId. Any other value is the second button, which goes to verification for an
                // unverified gender-1 user and otherwise to MemberCenterActivity with fixed event
                // and recharge codes.
                if (progress == 1) {//付费领取
                    Analytics.trackEvent("发布动态弹窗-付费领取", 80503);
                    Analytics.logEvent(FajieMuActivity.this, "publish_dynamic_pay_view_pay");
                    payToPublish(publishBean, plazaId);
                } else {
                    if (sex == 1 && currentUser.getVerifyStatus() != 2) {
                        NewAuthActivity.start(FajieMuActivity.this);
                        return;
                    }
                    //开通会员
                    Analytics.trackEvent("发布动态弹窗-成为会员", 80502);
                    Analytics.logEvent(FajieMuActivity.this, "publish_dynamic_pay_view_open");
                    Intent intent = new Intent(FajieMuActivity.this, MemberCenterActivity.class);
                    intent.putExtra("eventCode", 10);
                    intent.putExtra("rechargeCode", 88);
                    startActivity(intent);
                }
            }

            @Override
            public void cancel() {
                Analytics.trackEvent("发布动态弹窗-取消", 6302);
            }
        });
        // Returns before show() when the dialog is already up, so a repeated server reply does not
        // log the show events twice.
        if (personalPayDialog.isShowing()) return;
        Analytics.trackEvent("发布动态弹窗-引导付费弹窗", 80501);
        Analytics.logEvent(FajieMuActivity.this, "publish_dynamic_pay_view");
        personalPayDialog.show();
    }

    /**
     * An empty path toasts a failure and stops before any dialog appears. Otherwise a loading
     * dialog is shown, the file is compressed, and the result is handed to OssUploader; the
     * UploadCallback then updates the grid and progress.
     */
    public final void uploadVideo(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            ToastHelper.showCenter(FajieMuActivity.this, "上传失败，请重试");
            return;
        }

        showLoadingDialog();
        loadingDialog.setMessage("视频处理中");
        // subscribeOn(io) applies to the source and map, so compression runs on an io thread;
        // observeOn(main) moves both consumers to the main thread, where they may touch views.
        Disposable disposable1 = Flowable.just(videoPath)
                .map(this::compressVideo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        OssUploader.with(new UploadCallback(FajieMuActivity.this)).uploadFile(UploadFileType.MEET, s);
                    }
                }, new ApiErrorConsumer("视频压缩失败") {
                    // 压缩失败时上传原视频
                    @Override
                    public void handleForestError(ForestException e) {
                        // On a compression error that reaches handleForestError, the original
                        // uncompressed file at videoPath is uploaded instead, through the same
                        // UploadCallback path.
                        OssUploader.with(new UploadCallback(FajieMuActivity.this)).uploadFile(UploadFileType.MEET, videoPath);
                    }
                });
        disposables.add(disposable1);
    }

    /**
     * The dialog is built once and then reused. Its confirm action opens NewEditInfoActivity with
     * the user's gender and isUpdateInfo true, and cancel does nothing.
     */
    public void showHiddenUserTip() {
        if (mainDialog == null) {
            mainDialog = new MainDialog(this);
            mainDialog.setTitleText("温馨提示");
            mainDialog.setContentText("你当前为隐藏用户，男性用户将无法查看你上传头像审核通过后将重新开放");
            mainDialog.setConfirmText("立即完善");
            mainDialog.setCallback(new ProgressCancelCallback() {
                @Override
                public void onProgress(int progress) {
                    Intent intent = new Intent(FajieMuActivity.this, NewEditInfoActivity.class);
                    intent.putExtra("gender", currentUser.getGender());
                    intent.putExtra("isUpdateInfo", true);
                    startActivity(intent);
                }

                @Override
                public void cancel() {
                }
            });
        }
        mainDialog.show();
    }

    /**
     * Opens the gallery in the current selectMode with at least 1 and at most maxCount picks, and
     * returns the result to onActivityResult under requestCode. Videos over 16 seconds are
     * filtered out, and recordings stop at 15.
     */
    public final void openPhotoPicker(int maxCount, int requestCode) {
        PictureSelector.create(this)
                .openGallery(selectMode)
                .setImageEngine(GlideImageEngine.getInstance())
                .setRequestedOrientation(1)
                .setSelectorUIStyle(PictureStyleConfig.getSelectorStyle())
                .setMaxSelectNum(maxCount)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureStyleConfig.getPermissionDescriptionListener(true))
                .setCropEngine(PictureStyleConfig.getCropEngine(false, 97))
                .setCompressEngine(PictureStyleConfig.getCompressEngine(true, 100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 909 is the request code that onItemClick passes to openPhotoPicker.
        if (requestCode == 909) {
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);

            if (selectList.size() > 0) {
                final ArrayList<String> filePaths = new ArrayList<>(selectList.size());
                for (LocalMedia media : selectList) {
                    String mimeType = media.getMimeType();
                    // The first video in the selection ends the loop. Anything other than
                    // "video/mp4" only shows a toast; an mp4 switches to video mode and goes to
                    // uploadVideo. In both cases any image paths collected earlier in this loop
                    // are not uploaded.
                    if (media.getMimeType().contains("video")) {
                        if (!"video/mp4".equals(mimeType)) {
                            ToastHelper.showCenter(App.getInstance(), "视频仅支持mp4，请重选");
                            return;
                        }
                        selectMode = SelectMimeType.ofVideo();
                        uploadVideo(AppSessionReset.getMediaPath(media));
                        return;
                    } else {
                        // Images smaller than 150 * 1024 = 153600 bytes only trigger a hint toast;
                        // they are still added and uploaded.
                        if (media.getSize() < 150 * 1024) {
                            ToastHelper.showCenterRes(FajieMuActivity.this, R.string.min_photo_hint);
                        }
                        selectMode = SelectMimeType.ofImage();
                        filePaths.add(AppSessionReset.getMediaPath(media));
                    }
                }
                // The loading dialog is shown before uploading so that UploadCallback.onProgress
                // finds it showing and can update it.
                showLoadingDialog();
                OssUploader.with(new UploadCallback(FajieMuActivity.this)).uploadFiles(UploadFileType.MEET, filePaths);
            }
        }
    }

    /**
     * Receives OssUploader results for both images and video. It holds the activity through a
     * WeakReference, so a finished activity can be collected and later results are dropped.
     */
    public static class UploadCallback implements UploadListener {
        public WeakReference<FajieMuActivity> activityRef;

        public UploadCallback(FajieMuActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(List<OSSImageBean> strings, int failCount) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            FajieMuActivity activity = activityRef.get();
            // A null or empty result list counts as total failure: the dialog is dismissed, a
            // toast is shown, and photos is left as it was.
            if (strings == null || strings.isEmpty()) {
                activity.dismissLoadingDialog();
                ToastHelper.showCenter(App.getInstance(), "上传图片失败，请重试");
                return;
            }

            // Partial failure is only reported; the items that did upload are still merged below.
            // For example 4 picked with failCount 1 shows "有1张图片上传失败" and adds 3.
            if (failCount > 0) {
                ToastHelper.showCenter(App.getInstance(), String.format(Locale.CHINESE, "有%d张图片上传失败", failCount));
            }
            activity.dismissLoadingDialog();
            // Drops the placeholder when the new items fill all six slots or when a video was
            // uploaded. For example [a, b, add] has size 3, and 3 + 4 uploads = 7, leaving 6 real
            // items. It removes the last element, which the rest of the code keeps as the
            // placeholder.
            if ((activity.hasAddItem && activity.photos.size() + strings.size() == 7) || activity.selectMode == SelectMimeType.ofVideo()) {
                //删除添加按钮
                activity.photos.remove(activity.photos.get(activity.photos.size() - 1));
                activity.hasAddItem = false;
            }
            //更新
            activity.tempPhotos.clear();
            // New items go into tempPhotos first and the existing list is appended after them, so
            // fresh uploads show ahead of older ones and the placeholder stays last.
            for (int i = 0; i < strings.size(); i++) {
                OSSImageBean ossImageBean = strings.get(i);
                PhotoInfo info = new PhotoInfo();
                if (activity.selectMode == SelectMimeType.ofVideo()) {//图片截取视频路径
                    activity.videoPath = ossImageBean.getUrl();
                    // The thumbnail path replaces the video URL's extension with ".png" under
                    // "thumbnail/"; for example "meet/v1.mp4" becomes "thumbnail/meet/v1.png".
                    // This value is what submitPublish sends in the image string.
                    String imgBlurUrl = activity.videoPath.substring(0, activity.videoPath.lastIndexOf(".")) + ".png";
                    info.setImgBlurUrl("thumbnail/" + imgBlurUrl);
                } else {
                    info.setImgBlurUrl(ossImageBean.getUrl());
                }
                info.setHost("");
                info.setFileType(activity.selectMode == SelectMimeType.ofVideo() ? "video" : "");

                info.setUrl(ossImageBean.getPath());
                activity.tempPhotos.add(info);
            }
            // Copies existing items after the new ones, then swaps the whole list in place so the
            // adapter keeps the same list instance.
            for (int i = 0; i < activity.photos.size(); i++) {
                activity.tempPhotos.add(activity.photos.get(i));
            }
            activity.photos.clear();
            activity.photos.addAll(activity.tempPhotos);
            activity.photoAdapter.notifyDataSetChanged();
        }

        /**
         * Forwards upload progress to the loading dialog only while it is showing, so progress
         * that arrives after dismissal is ignored.
         */
        @Override
        public void onProgress(int progress) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            FajieMuActivity activity = activityRef.get();
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.setProgress(progress);
            }
        }
    }

    /**
     * Builds a one-time unlock order from the server's payment info (type and coin amount) plus
     * the plazaId from the publish reply. The payment outcome goes to onSinglePayResult, and the
     * dialog callback only logs analytics.
     */
    public final void payToPublish(PublishBean publishBean, int plazaId) {
        Analytics.trackEvent("发布动态弹窗-付费发布", 6303);
        RequestOrder requestOrder = new RequestOrder();
        requestOrder.setTitle("解锁节目发布权限（次）");
        requestOrder.setType(publishBean.getPaymentInfo().getType());
        requestOrder.setAmount(publishBean.getPaymentInfo().getCoin());
        requestOrder.setPlazaId(plazaId);
        PayDialog payDialog = new PayDialog(this, disposables);
        payDialog.setOrder(requestOrder, (type, result, tradeNo) -> onSinglePayResult(type, result, tradeNo));
        payDialog.setCallback(new ProgressCancelCallback() {
            @Override
            public void onProgress(int progress) {
                /**BI--单次-确认支付**/
                Analytics.trackEvent("发布动态-单次-确认支付", 80507);
                Analytics.logEvent(FajieMuActivity.this, "publish_dynamic_pay_view_single_pay_confirm");
                Analytics.trackEvent("发布动态弹窗-确认支付", 6305);
            }

            @Override
            public void cancel() {
                Analytics.trackEvent("发布动态弹窗-第二步取消", 6306);
            }
        });
        payDialog.show();
    }

    /**
     * Logs the result code for every outcome. Only PaymentHelper.RESULT_SUCCESS closes the screen
     * with result 1, the same result a free publish returns; any other result leaves the screen
     * open.
     */
    private void onSinglePayResult(int type, int result, String tradeNo) {
        /***--BI接入单次支付或支付失败--***/
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("result", result);
        Analytics.trackEventWithParams("发布动态-单次-支付成功/支付失败", 80506, params);
        Analytics.logEventWithParams(FajieMuActivity.this, "publish_dynamic_pay_view_single_pay_result", params);
        if (result == PaymentHelper.RESULT_SUCCESS) {
            //男性发布动态支付成功
            if ((currentUser != null) && (currentUser.getGender() == 0)) {
                Analytics.logEvent(FajieMuActivity.this, currentUser.getIsNew() == 1 ? "new_male_publish_dynamic_pay_success" : "male_publish_dynamic_pay_success");
            }
            Analytics.trackEvent("发布动态弹窗-支付成功", 6310);
            setResult(1);
            finish();
        }
    }

    /**
     * Handles the publish reply: it dismisses the waiting dialog and re-enables the button first,
     * so the form stays usable if a pay dialog follows.
     */
    public static class PublishCallback implements Consumer<PublishBean> {
        public WeakReference<FajieMuActivity> activityRef;

        public PublishCallback(FajieMuActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(PublishBean publishBean) {
            if (activityRef == null || activityRef.get() == null) return;
            FajieMuActivity activity = activityRef.get();
            activity.dismissMessageDialog();
            activity.tvLogin.setEnabled(true);
            // pay == 1 means the post still needs payment or verification, so the dialog is opened
            // with the plazaId from the reply. Any other value counts as published: result 1,
            // finish, and a success toast.
            if (publishBean.getPay() == 1) {
                //弹出需要付费或者验证
                activity.showPublishDialog(activity.currentUser.getGender(), publishBean, publishBean.getPlazaId());
            } else {
                Analytics.trackEvent("发布动态成功", 4145);
                activity.setResult(1);
                activity.finish();
                ToastHelper.showCenterText(App.getInstance(), activity.getResources().getString(R.string.publish_suceess));
            }
        }
    }

}
