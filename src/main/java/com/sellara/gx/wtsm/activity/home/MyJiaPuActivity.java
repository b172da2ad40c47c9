/*
 * Fetches a tree of relatives for one person from the server and draws it as a centre avatar with
 * five tiles around it, each filled from a fixed part of the response: children, compatriot, and
 * list entries 0 to 2. request posts the person's contact fields, and its callback pushes the
 * parsed result onto history. initViewForResult draws from the last entry of history, then
 * showCircleMenu animates the tiles and jisuan stores their screen positions for the centre
 * dialogs. Tapping a tile either reloads the tree for the relative behind it or opens a picker of
 * siblings or children, and tapping the centre opens a dialog of actions that depends on the
 * centre's labels. Two timers tick every three seconds and, through handlers, cycle the sibling
 * and children tiles through their lists. Back redraws from history without a request, while home
 * and any OK result from the insert or detail screens reload the user's own tree.
 */
package com.sellara.gx.wtsm.activity.home;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.addapp.pickers.picker.SinglePicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.MyApplication;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.BaseResult;
import com.sellara.gx.wtsm.model.LoginResult;
import com.sellara.gx.wtsm.model.MyJiaPuResult;
import com.sellara.gx.wtsm.ui.CircleImageView;
import com.sellara.gx.wtsm.ui.titlebar.DefaultNavigation;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.PermissionHelper;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.RequestFailedUtil;
import com.sellara.gx.wtsm.utils.ShareWx;
import com.sellara.gx.wtsm.utils.SharedData;
import com.sellara.gx.wtsm.utils.ToastUtil;
import com.sellara.gx.wtsm.utils.WidgetController;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyJiaPuActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MyJiaPuActivity";
    private ImageView shangyiye;
    private ImageView shouye;
    /**
     * Application id handed to WXAPIFactory.createWXAPI in initView; the api built from it is used
     * only to send the share request from the centre dialog.
     */
    public static final String WX_APP_ID ="YOUR_WX_APP_ID";
    private IWXAPI api;
    private LinearLayout fuqin;
    private LinearLayout erzi;
    private LinearLayout muqin;
    private LinearLayout qizi;
    private LinearLayout tongbao;
    /**
     * For each tile, the _tv label is visible only when its slot has no head image, and its text
     * is what reRequest matches on; the _chengwei_tv and _name_tv labels are shown only together
     * with the avatar.
     */
    private TextView qizi_tv, erzi_tv, xiongdi_tv, fuqin_tv, muqin_tv;
    private TextView qizi_chengwei_tv, erzi_chengwei_tv, xiongdi_chengwei_tv, fuqin_chengwei_tv, muqin_chengwei_tv;
    private TextView qizi_name_tv, erzi_name_tv, xiongdi_name_tv, fuqin_name_tv, muqin_name_tv;
    private CircleImageView qizi_cv, erzi_cv, xiongdi_cv, fuqin_cv, muqin_cv;
    private CircleImageView iv11;
    /**
     * count_tv and erzi_count_tv show the compatriot and children counts; my_tv holds the centre's
     * relation text, which the centre tap compares with "我" to choose between the two centre
     * dialogs.
     */
    private TextView count_tv, my_name_tv, my_tv, erzi_count_tv;
    /**
     * Session token read once in initView and sent with every request and with setSex.
     */
    private String token;
    /**
     * Logged-in user parsed in initView from the stored "user" JSON; its id is the root person
     * whose tree home and refreshes reload.
     */
    private LoginResult.DataBean dUser;
    /**
     * user_contact_a and user_contact_b carry a contact id from one drawn tree to the next: after
     * each initViewForResult, user_contact_b holds the current centre's contact_a and
     * user_contact_a holds the one drawn before it. initView overwrites both with the user id
     * before the first draw.
     */
    private String user_contact_a;
    private String user_contact_b = "111";
    /**
     * Latest parsed response; drawing never reads this field, it reads the last entry of history
     * instead.
     */
    private MyJiaPuResult jiaPuResult;
    /**
     * Grown only by request's onSuccess; shrunk by the back button, by a refresh and by the clears
     * in onSuccess.
     */
    private List<MyJiaPuResult> history = new ArrayList<>();
    /**
     * These four fields are slices of the last history entry, reassigned together by
     * initViewForResult. Each stays null until the first response is drawn, which onClick and both
     * handlers test for.
     */
    private MyJiaPuResult.DataBean.CenterBean centerBean;
    private MyJiaPuResult.DataBean.ChildrenBean children;
    private MyJiaPuResult.DataBean.CompatriotBean compatriot;
    private List<MyJiaPuResult.DataBean.ListBeanXX> listBeanXX;
    /**
     * Filled in initView in the order fuqin, erzi, muqin, qizi, tongbao; that order fixes each
     * tile's index and so the angle showCircleMenu gives it.
     */
    private List<LinearLayout> tiles = new ArrayList<>();
    /**
     * Distance in pixels of each tile's animated offset in showCircleMenu.
     */
    private final int radius = 400;
    /**
     * Used only to ask for CALL_PHONE before callPhone runs.
     */
    private PermissionHelper mHelper;
    /**
     * Recreated for each centre dialog and shared by all its circles so they fade in together.
     */
    private AlphaAnimation alphaAnimation;
    private Gson gson = new Gson();
    private String id;
    /**
     * Prefix joined to head image paths that do not already contain the http marker.
     */
    private String head = Properties.imgUrl;
    /**
     * Scratch URL written by the handlers, the row builders and initViewForResult; each writer
     * sets it right before loading it, so no value carries from one to another.
     */
    String url;
    /**
     * A head image path containing this text is treated as a full URL and loaded as is.
     */
    private String httpPrefix = "http";
    /**
     * Set by initViewForResult and read by centerAClick to decide whether a centre without
     * contact_a may be added.
     */
    private boolean isAdd = false;
    /**
     * User's vip level, forwarded to the detail screen as the vip_dj extra.
     */
    private String dj;
    private int clickCount=0;
    /**
     * isRefresh and isHome are one-shot flags read and cleared by the next successful response;
     * isHome is also cleared when the request fails.
     */
    private boolean isRefresh=false;
    private boolean isHome=false;
    /**
     * Screen positions written by jisuan after each draw as [x, y] pairs from getLocationOnScreen;
     * centerAClick places its dialog circles from the fuqin, muqin, qizi and centre values.
     */
    int[] fuqin1 = new int[2];
    int fuqinX1, fuqinY1;
    int[] muqin1 = new int[2];
    int muqinX1, muqinY1;
    int[] qizi1 = new int[2];
    int qiziX1, qiziY1;
    final int[] center1 = new int[2];
    int centerX1, centerY1;
    int[] childrenArr=new int[2];
    int[] compatriotsArr=new int[2];
    int childrenX,childrenY;
    int compatriotsX,compatriotsY;
    /**
     * Request codes for the insert and detail screens; onActivityResult reloads the user's tree
     * when either returns RESULT_OK.
     */
    public static final int REQUSET_INSERT = 55;
    public static final int REQUSET_TO_VIEW = 56;
    /**
     * Each Timer runs its task on its own background thread, which is why the tasks only post a
     * message and leave the view work to the handlers.
     */
    private TimerTask siblingTask;
    private final Timer siblingTimer = new Timer();
    private TimerTask childrenTask;
    private final Timer childrenTimer = new Timer();
    /**
     * Position of the next sibling to show, kept in 0 to count - 1 by wrapping, and set back to 0
     * whenever a new tree is drawn.
     */
    int compatriotIndex=0;
    /**
     * Runs on the thread that created the activity and receives a tick from siblingTimer every 3 s. Each
     * tick shows the next sibling in the sibling tile. It reads compatriot, which is set only once
     * the first response has been drawn, so the ticks before that are skipped.
     */
    Handler siblingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (compatriot == null) {
                return;
            }
            // A head image path containing "http" is used whole; any other is joined to
            // Properties.imgUrl, so a path such as a.jpg becomes imgUrl followed by a.jpg.
            if (compatriot.getList().get(compatriotIndex).getHeadimgurl().contains(httpPrefix)) {
                url = compatriot.getList().get(compatriotIndex).getHeadimgurl();
            } else {
                url = Properties.imgUrl + compatriot.getList().get(compatriotIndex).getHeadimgurl();
            }
            Log.e("兄弟", url);
            Log.e("xiongdi", "handleMessage: "+compatriot.getList().get(compatriotIndex).getName() );
            // The two fixed default-head URLs are never fetched; the local moren drawable is shown
            // in their place.
            if(url.equals("http://img.familytree.example/FG_default_header_male")||url.equals("http://img.familytree.example/FG_default_header_female")){
                Glide.with(MyApplication.context).load(R.drawable.moren).diskCacheStrategy(DiskCacheStrategy.ALL).into(xiongdi_cv);
            }else {
                // Only an alive value of exactly "0" draws the avatar in grayscale; an empty or
                // any other value loads the plain bitmap.
                if (!TextUtils.isEmpty(compatriot.getList().get(compatriotIndex).getAlive()) && "0".equals(compatriot.getList().get(compatriotIndex).getAlive())) {
                    Glide.with(MyApplication.context).load(url).bitmapTransform(new GrayscaleTransformation(MyJiaPuActivity.this)).diskCacheStrategy(DiskCacheStrategy.ALL).into(xiongdi_cv);
                } else {
                    Glide.with(MyApplication.context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(xiongdi_cv);
                }
            }
            xiongdi_tv.setText(compatriot.getList().get(compatriotIndex).getRelation());
            xiongdi_chengwei_tv.setText(compatriot.getList().get(compatriotIndex).getRelation());
            xiongdi_name_tv.setText(compatriot.getList().get(compatriotIndex).getName());
            // With count 3 the ticks show entries 0, 1, 2, 0 and so on. Entry 0 is what
            // initViewForResult already drew, so the first tick after a draw repeats it. With
            // count 0 the index wraps straight back to 0, so entry 0 stays on screen.
            compatriotIndex ++;
            if(compatriotIndex>compatriot.getCount()-1){
                compatriotIndex=0;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initView() {
        // The api object is used later only for the WeChat share in the centre dialog.
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        token = SharedData.getInstance().getString("token");
        // Requires a stored "user" entry; its id seeds id, user_contact_a and user_contact_b, so
        // the first tree requested and drawn is the user's own.
        dUser = gson.fromJson(SharedData.getInstance().getString("user"), LoginResult.DataBean.class);
        user_contact_a = dUser.getId();
        user_contact_b = dUser.getId();
        id = dUser.getId();
        dj = dUser.getVip_level();
        // The request goes out before the views below are looked up; its response is handled in a
        // callback that draws into those views.
        request(id, "", "", "");
        shangyiye = findViewById(R.id.shangyiye);
        shouye = findViewById(R.id.fanhuishouye);
        fuqin = findViewById(R.id.fuqin);
        tiles.add(fuqin);
        erzi = findViewById(R.id.erzi);
        tiles.add(erzi);
        my_name_tv = findViewById(R.id.my_name_tv);
        muqin = findViewById(R.id.muqin);
        tiles.add(muqin);
        qizi = findViewById(R.id.qizi);
        tiles.add(qizi);
        tongbao = findViewById(R.id.xiongdi);
        tiles.add(tongbao);
        erzi_count_tv = findViewById(R.id.erzi_count_tv);
        iv11 = findViewById(R.id.iv11);
        mHelper = new PermissionHelper(this);
        qizi_cv = findViewById(R.id.qizi_cv);
        erzi_cv = findViewById(R.id.erzi_cv);
        muqin_cv = findViewById(R.id.muqin_cv);
        xiongdi_cv = findViewById(R.id.xiongdi_cv);
        fuqin_cv = findViewById(R.id.fuqin_cv);
        qizi_tv = findViewById(R.id.qizi_tv);
        erzi_tv = findViewById(R.id.erzi_tv);
        muqin_tv = findViewById(R.id.muqin_tv);
        xiongdi_tv = findViewById(R.id.xiongdi_tv);
        fuqin_tv = findViewById(R.id.fuqin_tv);
        qizi_chengwei_tv = findViewById(R.id.qizi_chengwei_tv);
        erzi_chengwei_tv = findViewById(R.id.erzi_chenwei_tv);
        muqin_chengwei_tv = findViewById(R.id.muqin_chengwei_tv);
        xiongdi_chengwei_tv = findViewById(R.id.xiongdi_chengwei_tv);
        fuqin_chengwei_tv = findViewById(R.id.fuqin_chengwei_tv);
        qizi_name_tv = findViewById(R.id.qizi_name_tv);
        erzi_name_tv = findViewById(R.id.erzi_name_tv);
        muqin_name_tv = findViewById(R.id.muqin_name_tv);
        xiongdi_name_tv = findViewById(R.id.xiongdi_name_tv);
        fuqin_name_tv = findViewById(R.id.fuqin_name_tv);
        count_tv = findViewById(R.id.count_tv);
        my_tv = findViewById(R.id.my_tv);
        // Taps on the five tiles, the centre avatar and the back and home buttons all go through
        // onClick.
        fuqin.setOnClickListener(this);
        muqin.setOnClickListener(this);
        tongbao.setOnClickListener(this);
        qizi.setOnClickListener(this);
        erzi.setOnClickListener(this);
        iv11.setOnClickListener(this);
        shangyiye.setOnClickListener(this);
        shouye.setOnClickListener(this);
        // run executes on the Timer's thread, so it only posts a message; siblingHandler then
        // updates the views on its own thread.
        siblingTask = new TimerTask() {
            @Override
            public void run() {
                Message message= new Message ();
                message .what= 1 ;
                siblingHandler.sendMessage(message);
            }
        };
        // The first tick comes 3 s after initView and then every 3 s; ticks before the first
        // response are dropped by the null check in the handler.
        siblingTimer.schedule(siblingTask , 3000, 3000);
        childrenTask = new TimerTask() {
            @Override
            public void run() {
                Message message= new Message ();
                message .what= 1 ;
                childrenHandler.sendMessage(message);
            }
        };
        // Runs independently of siblingTimer with the same delay and period, so both tiles change
        // at about the same moments.
        childrenTimer.schedule(childrenTask , 3000, 3000);
    }

    @Override
    public void onClick(View v) {
        // Nothing can be tapped before the first tree has been drawn.
        if (centerBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.fanhuishouye:
                // The root entry is shown right away, then the tree is reloaded for the user. Its
                // response clears the history and becomes the only entry; a failed reload leaves
                // the history as it was.
                if(history.size()!=1){
                    jiaPuResult=history.get(0);
                    my_tv.setText("我");
                    initViewForResult();
                    showCircleMenu();
                    isHome=true;
                    request(dUser.getId(), " ", " ", "");
                    compatriotIndex=0;
                    childrenIndex=0;
                }
                break;
            // Back pops the last entry and redraws the one beneath it locally, with no request;
            // with a single entry only the rotation indices are reset.
            case R.id.shangyiye:
                if(history.size()>1) {
                    history.remove(history.size() - 1);
                    jiaPuResult = history.get(history.size() - 1);
                    initViewForResult();
                    showCircleMenu();
                }
                compatriotIndex=0;
                childrenIndex=0;
                break;
            // The fuqin, qizi and muqin tiles find their relative by the text on the tile's label,
            // through traversalView and reRequest; for muqin, reRequest is what resets the indices
            // when a match is found.
            case R.id.fuqin:
                traversalView(fuqin);
                compatriotIndex=0;
                childrenIndex=0;
                break;
            case R.id.qizi:
                traversalView(qizi);
                compatriotIndex=0;
                childrenIndex=0;
                break;
            case R.id.muqin:
                traversalView(muqin);
                break;
            // The children and sibling tiles open picker dialogs; a choice in them sends a new
            // request rather than redrawing here.
            case R.id.erzi:
                compatriotIndex=0;
                childrenIndex=0;
                zinvClick();
                break;
            case R.id.xiongdi:
                tongbaoClick();
                break;
            // The centre's sex must be set before its dialog opens: an empty or "0" sex shows a
            // two-item picker, where "男" saves "1" and the other item saves "2" through setSex,
            // which then reloads the tree.
            case R.id.iv11:
                if (!TextUtils.isEmpty(centerBean.getSex()) && !"0".equals(centerBean.getSex())) {
                    // The user's own menu, centerClick, is chosen when the name label shows the
                    // user's name or the relation label shows "我"; any other centre gets
                    // centerAClick.
                    if (my_name_tv.getText().equals(dUser.getName()) || my_tv.getText().equals("我")) {
                        centerClick();
                    } else {
                        centerAClick();
                    }
                } else {
                    SinglePicker sPicker = new SinglePicker<>(this, new String[]{"男","女"});
                    sPicker.setOnItemPickListener((i, o) -> {
                        if ("男".equals("" + o)) {
                            setSex("1");
                        } else {
                            setSex("2");
                        }
                    });
                    sPicker.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * For a centre without contact_a, starts InsertActivity to add it, or shows a toast when isAdd
     * is false; otherwise opens a full-screen dialog of six circles, each tied to an action on the
     * current centre.
     */
    private void centerAClick() {
        Log.e("MyJiaPuActivity", "centerAClick: "+user_contact_a+"..."+user_contact_b);
        // The insert screen receives user_contact_a, which after initViewForResult is the
        // contact_a of the centre drawn before this one.
        if(TextUtils.isEmpty(centerBean.getContact_a())){
            if(isAdd){
                Intent intent_insert =new Intent(this,InsertActivity.class);
                intent_insert.putExtra("contact_a",user_contact_a);
                intent_insert.putExtra("relation",centerBean.getRelation());
                intent_insert.putExtra("Title",centerBean.getTitle());
                intent_insert.putExtra("Type", "5");
                startActivityForResult(intent_insert,REQUSET_INSERT);
            }else{
                ToastUtil.show(this,"请先完成亲人信息");
            }
        }else {
            // Captured when the dialog opens, so the call button dials the mobile of this tree's
            // centre even if another tree is drawn before it is tapped.
            MyJiaPuResult myJiaPuResult = history.get(history.size() - 1);
            final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this).create();
            LayoutInflater inflater = LayoutInflater.from(this);
            View fourView = inflater.inflate(R.layout.dialog_jiapua, null);
            // The view given to setView is not the one displayed. fourView replaces the dialog
            // content after show(), so listeners and lookups must go through fourView or window.
            dialog.setView(getLayoutInflater().inflate(R.layout.dialog_jiapua, null));
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(fourView);
            CircleImageView fuqinc = window.findViewById(R.id.topa_jiapu);
            CircleImageView muqinc = window.findViewById(R.id.lefta_jiapu);
            CircleImageView topleft_jiapu = window.findViewById(R.id.topleft_jiapu);
            CircleImageView topright_jiapu = window.findViewById(R.id.topright_jiapu);
            CircleImageView qizic = window.findViewById(R.id.righta_jiapu);
            CircleImageView centerc = window.findViewById(R.id.centera_jiapu);
            // Alive "1" gives the top-left circle the newjpdh icon and makes its tap place a call;
            // any other value gives newjpjb and its tap opens a web page for the centre's user.
            if("1".equals(centerBean.getAlive())){
//            新电话
                topleft_jiapu.setImageDrawable(getResources().getDrawable(R.drawable.newjpdh));
            }else {
                topleft_jiapu.setImageDrawable(getResources().getDrawable(R.drawable.newjpjb));
            }
            // Unlike the tiles, the raw head image path is loaded here, without the imgUrl prefix
            // or the default-URL check.
            if (!TextUtils.isEmpty(centerBean.getAlive()) && "0".equals(centerBean.getAlive())) {
                Glide.with(MyApplication.context).load(centerBean.getHeadimgurl()).bitmapTransform(new GrayscaleTransformation(MyJiaPuActivity.this)).diskCacheStrategy(DiskCacheStrategy.ALL).into(centerc);
            } else {
                Glide.with(MyApplication.context).load(centerBean.getHeadimgurl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(centerc);
            }
            // Positions come from the values jisuan saved at the last draw. Each circle keeps its
            // tile's x and has its y reduced by 90 (75 for the centre), so fuqin_cv at (300, 600)
            // puts fuqinc at (300, 510); muqinc's x is also reduced by 25.
            WidgetController.setLayout(fuqinc, fuqinX1, fuqinY1 - 90);
            if (listBeanXX.get(0).getHeadimgurl().isEmpty()&&!listBeanXX.get(2).getHeadimgurl().isEmpty()) {
                WidgetController.setLayout(muqinc, muqinX1 - 25, muqinY1 - 90);
            } else {
                WidgetController.setLayout(muqinc, muqinX1 - 25, muqinY1 - 90);
            }
            if (listBeanXX.get(2).getHeadimgurl().isEmpty()&&!listBeanXX.get(0).getHeadimgurl().isEmpty()) {
                WidgetController.setLayout(qizic, qiziX1, qiziY1 - 90);
            } else {
                WidgetController.setLayout(qizic, qiziX1, qiziY1 - 90);
            }
            if (listBeanXX.get(2).getHeadimgurl().isEmpty() && listBeanXX.get(0).getHeadimgurl().isEmpty()) {
                WidgetController.setLayout(muqinc, muqinX1 - 25, muqinY1 - 90);
                WidgetController.setLayout(qizic, qiziX1, qiziY1 - 90);
            }
            WidgetController.setLayout(centerc, centerX1, centerY1 - 75);
            // The two side circles are placed 250 px to either side of fuqin_cv's x and 30 px
            // above its y: topleft_jiapu at x + 250 and topright_jiapu at x - 250.
            WidgetController.setLayout(topleft_jiapu, fuqinX1+250, fuqinY1 - 30);
            WidgetController.setLayout(topright_jiapu, fuqinX1-250, fuqinY1 - 30);

            // One AlphaAnimation drives five circles from transparent to opaque over 500 ms;
            // fillAfter keeps them opaque once it ends, while the centre circle is not animated.
            alphaAnimation = new AlphaAnimation(0f, 1.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            fuqinc.setAlpha(1f);
            fuqinc.setAnimation(alphaAnimation);
            muqinc.setAlpha(1f);
            muqinc.setAnimation(alphaAnimation);
            qizic.setAlpha(1f);
            qizic.setAnimation(alphaAnimation);
            topleft_jiapu.setAlpha(1f);
            topleft_jiapu.setAnimation(alphaAnimation);
            topright_jiapu.setAlpha(1f);
            topright_jiapu.setAnimation(alphaAnimation);
            alphaAnimation.start();
            // Tapping the centre circle or the backdrop only closes the dialog.
            centerc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            fourView.findViewById(R.id.four).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
//            上级亲人
            fuqinc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Log.e("电话", centerBean.toString());
                    if(centerBean.getName().isEmpty()&&centerBean.getRelation().isEmpty()&&centerBean.getHeadimgurl().isEmpty()){
                        ToastUtil.show(MyJiaPuActivity.this,"请完善上级亲人信息在继续操作");
                    }else {
                        startActivityForResult(new Intent(MyJiaPuActivity.this, InsertActivity.class)
                                .putExtra("contact_a", centerBean.getContact_a())
                                .putExtra("chengwei", my_tv.getText().toString())
                                .putExtra("Name", centerBean.getName())
                                .putExtra("Title", centerBean.getTitle())
                                .putExtra("contact_b", centerBean.getContact_b())
                                .putExtra("Alive", centerBean.getAlive())
                                .putExtra("Headimgurl", centerBean.getHeadimgurl())
                                .putExtra("Mobile", centerBean.getMobile())
                                .putExtra("Sex", centerBean.getSex())
                                .putExtra("Type", "2"),REQUSET_INSERT);
                    }
                }
            });
            // Opens the page for the centre's linked user, identified by its user id, and only
            // when such a user exists; the dialog closes in either case.
            topright_jiapu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(centerBean.getUser()!=null){
                        startActivity(new Intent(MyJiaPuActivity.this, BannerStartWebViewActivity.class).putExtra("url", Urlwx + "/public/show").putExtra("title", "微网信息").putExtra("card_id", centerBean.getUser().getId()));
                    }else {
                        ToastUtil.show(MyJiaPuActivity.this,"该亲人暂未开通微通微网，请开通后在继续查看微网");
                    }
                    dialog.dismiss();
                }
            });
            // Opens JiaPuXqActivity with Type "1". The Title extra carries the relation and the
            // relation extra carries the title, and the whole centre bean is also sent as JSON
            // under "user".
            muqinc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                    if(centerBean.getName().isEmpty()&&centerBean.getRelation().isEmpty()&&centerBean.getHeadimgurl().isEmpty()){
                        ToastUtil.show(MyJiaPuActivity.this,"请完善上级亲人信息在继续操作");
                    }else {
                        startActivityForResult(new Intent(MyJiaPuActivity.this, JiaPuXqActivity.class)
                                .putExtra("contact_a", centerBean.getContact_a())
                                .putExtra("Name", centerBean.getName())
                                .putExtra("Title", centerBean.getRelation())
                                .putExtra("relation", centerBean.getTitle())
                                .putExtra("Alive", centerBean.getAlive())
                                .putExtra("Headimgurl", centerBean.getHeadimgurl())
                                .putExtra("Mobile", centerBean.getMobile())
                                .putExtra("Sex", centerBean.getSex())
                                .putExtra("contact_b", centerBean.getContact_b())
                                .putExtra("Type", "1")
                                .putExtra("vip_dj", dj)
                                .putExtra("user",gson.toJson(centerBean)),REQUSET_TO_VIEW);
                        Log.e("gson.toJson", gson.toJson(centerBean));
                    }
                }
            });
            // Sharing needs a linked user whose vip level is not "0"; the link carries that user's
            // id and goes to a WeChat chat session through the api made in initView.
            qizic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if(centerBean.getUser()!=null && !"0".equals(centerBean.getUser().getVip_level()) ){
                        Log.e("MyJiaPuActivity", "onClick: https://api.familytree.example/index.php/api/genealogy/index?id="+centerBean.getUser().getId());
                        api.sendReq(ShareWx.shareUrl("https://api.familytree.example/index.php/api/genealogy/index?id="+centerBean.getUser().getId(), "我的家谱", "", "", SendMessageToWX.Req.WXSceneSession, ""));
                    }else {
                        ToastUtil.show(MyJiaPuActivity.this, "完善资料才能分享");
                    }
                }
            });
//            topleft_jiapu
            topleft_jiapu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if("1".equals(centerBean.getAlive())){
                        mHelper.requestPermissions("请授予拨打电话权限！", new PermissionHelper.PermissionListener() {
                            @Override
                            public void doAfterGrand(String... permission) {
                                Log.e("电话", myJiaPuResult.getData().getCenter().getMobile()+"==="+centerBean.getMobile());
                                callPhone(myJiaPuResult.getData().getCenter().getMobile());
                                dialog.dismiss();
                            }

                            @Override
                            public void doAfterDenied(String... permission) {
                                ToastUtil.show(MyApplication.context,"拨号权限被拒绝了");

                            }
                        }, Manifest.permission.CALL_PHONE);
                    }else if(centerBean.getUser()!=null){
                        // The page URL carries the linked user's id and token as query parameters.
                        String url = "https://api.familytree.example/index.php/api/worship/show?id=" + centerBean.getUser().getId() + "&&token=" + centerBean.getUser().getToken();
                        startActivity(new Intent(MyJiaPuActivity.this, JiSiWebActivity.class).putExtra("url", url));
                    }else {
                        ToastUtil.show(MyJiaPuActivity.this,"该亲人暂未开通微通微网,请开通微网之后再进行操作");
                    }
                }
            });
            // Size, animation style and transparent background are applied after show(), and they
            // fill the screen so the circles can sit at absolute positions.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setWindowAnimations(R.style.dialog);
            window.setBackgroundDrawableResource(android.R.color.transparent);

        }

    }

    /**
     * Shows a dialog holding the row built by childrenRow, so that one child can become the next
     * centre or, when there are none, a new one can be requested.
     */
    private void zinvClick() {
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this).create();
        // The window's y offset is set before show(), while its content, size, animation and
        // background are set after it.
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y=10;
        window.setAttributes(lp);
        dialog.show();
        window.setContentView(R.layout.dialog_zinv);
        window.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        LinearLayout dialog_ll = window.findViewById(R.id.dialog_zinv_ll);
        TextView zinvTv = window.findViewById(R.id.dialog_zinv_tv);
        HorizontalScrollView hs = window.findViewById(R.id.zinv_hs);
        // With no children, the container gets explicit RelativeLayout params: a 500 px top margin
        // and a 270 px right margin, aligned to the parent's right edge.
        if (children.getCount() < 1) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 500, 270, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            dialog_ll.setLayoutParams(layoutParams);
        }
        // HorizontalScrollView takes a single direct child, which is why childrenRow wraps
        // everything in one row; each tap builds a new dialog, so the row is added once per
        // dialog.
        hs.addView(childrenRow(dialog));
        // Tapping the zinv area closes the dialog without changing the tree.
        window.findViewById(R.id.zinv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Works like zinvClick for siblings, but the window spans the full width and, with no
     * siblings, the container gets a 270 px left margin and a 500 px top margin with no alignment
     * rule.
     */
    private void tongbaoClick() {
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_xiongdi);
        LinearLayout dialog_ll = window.findViewById(R.id.dialog_xiongdi_ll);
        TextView xiongdiTv = window.findViewById(R.id.dialog_xiongdi_tv);
        HorizontalScrollView tongbao_hs = window.findViewById(R.id.sp_sh);
        tongbao_hs.addView(siblingRow(dialog));
        if (compatriot.getCount() < 1) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(270, 500, 0, 0);
            dialog_ll.setLayoutParams(layoutParams);
        }
        window.findViewById(R.id.tongbao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);

    }

    /**
     * Builds the horizontal row for the sibling dialog: one tappable avatar-and-name item per
     * sibling, or, when the count is 0, two fixed buttons that each request a new relative of that
     * kind.
     */
    private View siblingRow(android.support.v7.app.AlertDialog dialog) {

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout row = new LinearLayout(this);
        row.setLayoutParams(lp);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // All sizes are raw pixels: 160 px avatars with 5 px margins, and 150 px buttons with 20
        // px margins in the empty case.
        LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(160, 160);
        LinearLayout.LayoutParams vlp3 = new LinearLayout.LayoutParams(150, 150);
        vlp3.setMargins(20, 20, 20, 20);
        LinearLayout.LayoutParams vlp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the first count entries are built, so count must not exceed the list's size.
        if (compatriot.getCount() > 0) {
            for (int i = 0; i < compatriot.getCount(); i++) {
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout item = new LinearLayout(this);
                item.setLayoutParams(lp1);
                item.setOrientation(LinearLayout.VERTICAL);
                item.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                // Item ids are the list positions 0 to count - 1.
                item.setId(i);
                ImageView avatar = new ImageView(this);
                TextView nameTv = new TextView(this);
                // A path containing Properties.isHeadHttp is used whole; any other gets head in
                // front.
                if (compatriot.getList().get(i).getHeadimgurl().contains(Properties.isHeadHttp)) {
                    url = compatriot.getList().get(i).getHeadimgurl();
                } else {
                    url = head + compatriot.getList().get(i).getHeadimgurl();
                }
                Log.e("MyJiaPuActivity", "siblingRow: "+url );
                // Glide loads the image center-cropped and shows moren until it arrives;
                // setResource then wraps the bitmap in a circular RoundedBitmapDrawable before
                // setting it on the avatar.
                Glide.with(this).load(url).asBitmap().
                        placeholder(R.drawable.moren).centerCrop().into(new BitmapImageViewTarget(avatar) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        avatar.setImageDrawable(circularBitmapDrawable);
                    }
                });
                nameTv.setText(compatriot.getList().get(i).getName());
                // vlp and vlp2 are single objects shared by every item, so the margins set here
                // apply to all avatars and names alike.
                vlp.setMargins(5, 5, 5, 5);
                vlp2.setMargins(5, 5, 5, 5);
                avatar.setLayoutParams(vlp);
                nameTv.setLayoutParams(vlp2);
                item.addView(avatar);
                item.addView(nameTv);
                row.addView(item);
                // finalI copies the loop index so the listener can capture it.
                int finalI = i;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a sibling loads that sibling's tree, passing its relation as
                        // both relation and title. my_tv changes at once and may be overwritten
                        // when initViewForResult draws the response.
                        request(compatriot.getList().get(finalI).getContact_a(),
                                compatriot.getList().get(finalI).getContact_b(),
                                compatriot.getList().get(finalI).getRelation(),
                                compatriot.getList().get(finalI).getRelation());
                        my_tv.setText(compatriot.getList().get(finalI).getRelation());
                        dialog.dismiss();
                    }
                });
            }
        } else {
            // With no siblings, each button requests a relative by its label, with empty contact
            // ids and title "4", and shows that label in my_tv straight away.
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout item = new LinearLayout(this);
            item.setLayoutParams(lp1);
            item.setOrientation(LinearLayout.HORIZONTAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

            TextView brotherTv = new TextView(this);
            brotherTv.setBackgroundResource(R.drawable.fuqin);
            brotherTv.setGravity(Gravity.CENTER);
            brotherTv.setText("兄弟");
            brotherTv.setTextColor(Color.WHITE);
            TextView sisterTv = new TextView(this);
            sisterTv.setBackgroundResource(R.drawable.fuqin);
            sisterTv.setGravity(Gravity.CENTER);
            sisterTv.setText("姐妹");
            sisterTv.setTextColor(Color.WHITE);
            brotherTv.setLayoutParams(vlp3);
            sisterTv.setLayoutParams(vlp3);
            brotherTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    my_tv.setText("兄弟");
                    request("", "", "兄弟", "4");
                    dialog.dismiss();
                }
            });
            sisterTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    my_tv.setText("姐妹");
                    request("", "", "姐妹", "4");
                    dialog.dismiss();
                }
            });
            item.addView(brotherTv);
            item.addView(sisterTv);
            row.addView(item);
        }
        return row;

    }

    /**
     * Same layout as siblingRow for children. With no children the two buttons send title "5".
     */
    private View childrenRow(android.support.v7.app.AlertDialog dialog) {

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout row = new LinearLayout(this);
        row.setLayoutParams(lp);
        row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(160, 160);
        LinearLayout.LayoutParams vlp3 = new LinearLayout.LayoutParams(150, 150);
        vlp3.setMargins(20, 20, 20, 20);
        LinearLayout.LayoutParams vlp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // As in siblingRow, only the first count entries are built and each becomes its own
        // tappable item.
        if (children.getCount() > 0) {
            for (int i = 0; i < children.getCount(); i++) {
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout item = new LinearLayout(this);
                item.setLayoutParams(lp1);
                item.setOrientation(LinearLayout.VERTICAL);
                item.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                item.setId(i);
                ImageView avatar = new ImageView(this);
                TextView nameTv = new TextView(this);
                if (children.getList().get(i).getHeadimgurl().contains(Properties.isHeadHttp)) {
                    url = children.getList().get(i).getHeadimgurl();
                } else {
                    url = head + children.getList().get(i).getHeadimgurl();
                }
                Glide.with(this).load(url).asBitmap().
                        placeholder(R.drawable.moren).centerCrop().into(new BitmapImageViewTarget(avatar) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        avatar.setImageDrawable(circularBitmapDrawable);
                    }
                });
                nameTv.setText(children.getList().get(i).getName());
                vlp.setMargins(5, 5, 5, 5);
                vlp2.setMargins(5, 5, 5, 5);
                avatar.setLayoutParams(vlp);
                nameTv.setLayoutParams(vlp2);
                item.addView(avatar);
                item.addView(nameTv);
                row.addView(item);
                int finalI = i;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Makes the tapped child the next centre in the same way siblingRow does
                        // for a sibling.
                        request(children.getList().get(finalI).getContact_a(),
                                children.getList().get(finalI).getContact_b(),
                                children.getList().get(finalI).getRelation(),
                                children.getList().get(finalI).getRelation());
                        my_tv.setText(children.getList().get(finalI).getRelation());
                        dialog.dismiss();
                    }
                });

            }
        } else {
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout item = new LinearLayout(this);
            item.setLayoutParams(lp1);
            item.setOrientation(LinearLayout.HORIZONTAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

            TextView sonTv = new TextView(this);
            sonTv.setBackgroundResource(R.drawable.fuqin);
            sonTv.setGravity(Gravity.CENTER);
            sonTv.setText("儿子");
            sonTv.setTextColor(Color.WHITE);
            TextView daughterTv = new TextView(this);
            daughterTv.setBackgroundResource(R.drawable.fuqin);
            daughterTv.setGravity(Gravity.CENTER);
            daughterTv.setText("女儿");
            daughterTv.setTextColor(Color.WHITE);
            sonTv.setLayoutParams(vlp3);
            daughterTv.setLayoutParams(vlp3);
            sonTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    my_tv.setText("儿子");
                    request("", "", "儿子", "5");
                    dialog.dismiss();
                }
            });
            daughterTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    my_tv.setText("女儿");
                    request("", "", "女儿", "5");
                    dialog.dismiss();
                }
            });
            item.addView(sonTv);
            item.addView(daughterTv);
            row.addView(item);

        }

        return row;
    }


    /**
     * Opens the dialog of actions for the user's own centre. Unlike centerAClick, it reads the
     * circle positions from the views at this moment instead of the values jisuan saved.
     */
    private void centerClick() {
        MyJiaPuResult myJiaPuResult = history.get(history.size() - 1);
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View fourView = inflater.inflate(R.layout.dialog_jiapu, null);
        dialog.setView(getLayoutInflater().inflate(R.layout.dialog_jiapu, null));
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(fourView);
        CircleImageView fuqinc = window.findViewById(R.id.top_jiapu);
        CircleImageView muqinc = window.findViewById(R.id.left_jiapu);
        CircleImageView qizic = window.findViewById(R.id.right_jiapu);
        CircleImageView centerc = window.findViewById(R.id.center_jiapu);
        // Tapping the backdrop (R.id.center) closes the dialog.
        window.findViewById(R.id.center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The raw head image path is loaded, without the imgUrl prefix, the default-URL check or
        // grayscale.
        Glide.with(MyApplication.context).load(centerBean.getHeadimgurl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(centerc);
        // These local arrays hide the fields of the same names, which are the tile layouts, for
        // the rest of this method.
        int[] fuqin = new int[2];
        fuqin_cv.getLocationOnScreen(fuqin);
        int fuqinX = fuqin[0];
        int fuqinY = fuqin[1];
        int[] muqin = new int[2];
        muqin_cv.getLocationOnScreen(muqin);
        int muqinX = muqin[0];
        int muqinY = muqin[1];
        int[] qizi = new int[2];
        qizi_cv.getLocationOnScreen(qizi);
        int qiziX = qizi[0];
        int qiziY = qizi[1];
        int[] center = new int[2];
        iv11.getLocationOnScreen(center);
        int centerX = center[0];
        int centerY = center[1];
        Log.e("XY", centerX + "==" + centerY);
        // Same offsets as in centerAClick: y reduced by 90 for the three outer circles and by 75
        // for the centre, with muqinc's x reduced by 25.
        WidgetController.setLayout(fuqinc, fuqinX, fuqinY - 90);
        WidgetController.setLayout(muqinc, muqinX - 25, muqinY - 90);
        WidgetController.setLayout(qizic, qiziX, qiziY - 90);
        WidgetController.setLayout(centerc, centerX, centerY - 75);
        alphaAnimation = new AlphaAnimation(0f, 1.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        fuqinc.setAlpha(1f);
        fuqinc.setAnimation(alphaAnimation);
        muqinc.setAlpha(1f);
        muqinc.setAnimation(alphaAnimation);
        qizic.setAlpha(1f);
        qizic.setAnimation(alphaAnimation);
        alphaAnimation.start();
        centerc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        muqinc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends the same extras to JiaPuXqActivity as the muqin circle in centerAClick,
                // including the centre bean as JSON.
                startActivityForResult(new Intent(MyJiaPuActivity.this, JiaPuXqActivity.class)
                        .putExtra("contact_a", centerBean.getContact_a())
                        .putExtra("Name", centerBean.getName())
                        .putExtra("Title", centerBean.getRelation())
                        .putExtra("relation", centerBean.getTitle())
                        .putExtra("Alive", centerBean.getAlive())
                        .putExtra("Headimgurl", centerBean.getHeadimgurl())
                        .putExtra("Mobile", centerBean.getMobile())
                        .putExtra("Sex", centerBean.getSex())
                        .putExtra("contact_b", centerBean.getContact_b())
                        .putExtra("Type", "1")
                        .putExtra("vip_dj", dj)
                        .putExtra("user",gson.toJson(centerBean)),REQUSET_TO_VIEW);
            }
        });
        // Opens InsertActivity with Type "0", and here Title carries the relation. It refuses when
        // name, relation and head image are all empty.
        qizic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(centerBean.getName().isEmpty()&&centerBean.getRelation().isEmpty()&&centerBean.getHeadimgurl().isEmpty()){
                    ToastUtil.show(MyJiaPuActivity.this,"请完善上级亲人信息在继续操作");
                }else {
                    startActivityForResult(new Intent(MyJiaPuActivity.this, InsertActivity.class)
                        .putExtra("contact_a", centerBean.getContact_a())
                        .putExtra("chengwei", my_tv.getText().toString())
                        .putExtra("Name", centerBean.getName())
                        .putExtra("Title", centerBean.getRelation())
                        .putExtra("Alive", centerBean.getAlive())
                        .putExtra("Headimgurl", centerBean.getHeadimgurl())
                        .putExtra("Mobile", centerBean.getMobile())
                        .putExtra("Sex", centerBean.getSex())
                        .putExtra("contact_b", centerBean.getContact_b())
                        .putExtra("Type", "0"),REQUSET_INSERT);
                }
            }
        });
        // Opens the same page as the top-right circle in centerAClick, keyed by the centre's user
        // id.
        fuqinc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(MyJiaPuActivity.this, BannerStartWebViewActivity.class).putExtra("url",Urlwx + "/public/show").putExtra("title", "微网信息").putExtra("card_id", centerBean.getUser().getId()));
            }
        });
        // Fills the screen like the other centre dialog, with its gravity set to the bottom.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.dialog);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void initTitle() {

        // The bar is attached to the first child of the window's decor view; its left button hands
        // closing over to AppManagerUtil.
        new DefaultNavigation.Builder(this, (ViewGroup) ((ViewGroup) this.getWindow().getDecorView()).getChildAt(0))
                .setLeftIcon(R.drawable.close)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManagerUtil.instance().finishActivity();

                    }
                })
                .setTitle("我的家谱")
                .create();
    }

    @Override
    public void setRootView() {
        // initView's findViewById lookups resolve against this layout.
        setContentView(R.layout.activity_my_jiapu);
    }

    @Override
    public void initData() {

    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void showCircleMenu() {
        // Runs after every draw. With five tiles, each angle unit step is 270 / 5 = 54 by integer
        // division, and a unit is 4 degrees, so tiles 0 to 4 sit at 0, 216, 72, 288 and 144
        // degrees.
        for (int index = 0; index < tiles.size(); index++) {
            final PointF point = new PointF();
            int avgAngle = 270 / tiles.size();
            int angle = avgAngle * index;
            // each angle unit spans four degrees (PI / 45 radians)
            point.x = (float) Math.cos(angle * 0.06981317007977318) * radius;
            point.y = (float) Math.sin(angle * 0.06981317007977318) * radius;
            // x drives translationY and y drives translationX, both negated, so index 0 (x = 400,
            // y = 0) ends 400 px up, and index 1 ends about 323.6 px down and 235.1 px right.
            ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(tiles.get(index), "translationY", 0f, -point.x);
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(tiles.get(index), "translationX", 0f, -point.y);

            ObjectAnimator objectAnimatorX1 = ObjectAnimator.ofFloat(tiles.get(index), "translationY", -point.x, 0f);
            ObjectAnimator objectAnimatorY1 = ObjectAnimator.ofFloat(tiles.get(index), "translationX", -point.y, 0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(200);
            // after() is called twice, so both return animators, from the offset back to 0, start
            // together, and the outward pair runs once both finish; 200 ms applies to each, so a
            // run takes 400 ms and the tiles end at the offset. Every animator starts from an
            // explicit value, so a repeated call restarts from the same positions.
            animatorSet.play(objectAnimatorY).with(objectAnimatorX).after(objectAnimatorY1).after(objectAnimatorX1);
            animatorSet.start();
        }
    }

    /**
     * Posts the centre's identifiers and the session token; all four arguments go out as given,
     * empty or blank strings included. On success the parsed tree is pushed onto history and
     * drawn.
     */
    public void request(String contactA, String contactB, String relation, String title) {
        String url = Url + "/genealogy/ajax_genealogy";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("contact_a", contactA);
        params.addBodyParameter("contact_b", contactB);
        params.addBodyParameter("relation", relation);
        params.addBodyParameter("title", title);
        Log.e("HEADURL", Url + "/genealogy/ajax_genealogy?contact_a=" + contactA+ "&&contact_b=" + contactB+"&&relation=" + relation +"&&title=" + title);
        // Cookies are not used for this request, unlike setSex.
        params.setUseCookie(false);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("家谱111", result);
                Gson gson = new Gson();
                // The checks below and initViewForResult read data, children, compatriot and list
                // with no null checks, so the response must contain all of them.
                jiaPuResult = gson.fromJson(result, MyJiaPuResult.class);
                // A tree with no children, no compatriots and an empty list clears history, so
                // once added it is the only entry.
                if(jiaPuResult.getData().getChildren().getCount()==0&&jiaPuResult.getData().getCompatriot().getCount()==0&&jiaPuResult.getData().getList().size()==0){
                    history.clear();
                }
                // Home's reload becomes the only entry.
                if(isHome){
                    isHome=false;
                    history.clear();
                }
                // A refresh replaces the last entry: with [A, B], the reloaded tree R gives [A,
                // R]; with just [A] nothing is removed, which also gives [A, R].
                if(isRefresh){
                    isRefresh=false;
                    if(history.size()>1){
                    history.remove(history.size() - 1);
                    }
                }
                // history is the navigation history: index 0 is the tree first loaded for the user
                // and the last entry is what is on screen. Every other method reads the current
                // tree from the last entry.
                history.add(jiaPuResult);
                Log.e("list.size",""+history.size() );
                // The indices restart so the handlers begin each list from entry 0 and do not
                // carry a position from the previous, possibly longer, lists.
                childrenIndex=0;
                compatriotIndex=0;
                initViewForResult();
                showCircleMenu();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("JIApu", "111");
                isHome=false;
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                Log.e("JIApu", cex.getMessage());
            }

            @Override
            public void onFinished() {
                Log.e("Finished", "222");
            }
        });
    }

    /**
     * Walks the tile's view tree depth first; ViewGroups are only descended into, and each leaf
     * view is handed to doView, which acts on just three label ids.
     */
    public void traversalView(ViewGroup group) {
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = group.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                traversalView((ViewGroup) childAt);
            } else {
                doView(childAt);
            }
        }
    }

    /**
     * Saves the top-left screen positions of the tile avatars and the centre into fields. It runs
     * at the end of initViewForResult, so the saved values belong to the last draw, and
     * centerAClick places its circles from them.
     */
    private void jisuan() {
        fuqin_cv.getLocationOnScreen(fuqin1);
        fuqinX1 = fuqin1[0];
        fuqinY1 = fuqin1[1];
        muqin_cv.getLocationOnScreen(muqin1);
        muqinX1 = muqin1[0];
        muqinY1 = muqin1[1];
        qizi_cv.getLocationOnScreen(qizi1);
        qiziX1 = qizi1[0];
        qiziY1 = qizi1[1];
        iv11.getLocationOnScreen(center1);
        centerX1 = center1[0];
        centerY1 = center1[1];
        erzi_cv.getLocationOnScreen(childrenArr);
        childrenX=childrenArr[0];
        childrenY=childrenArr[1];
        xiongdi_cv.getLocationOnScreen(compatriotsArr);
        compatriotsX=compatriotsArr[0];
        compatriotsY=compatriotsArr[1];
    }

    /**
     * Any view id other than the three tile labels, such as the name or relation labels, is
     * ignored.
     */
    private void doView(View view) {
        switch (view.getId()) {
            case R.id.fuqin_tv:
                reRequest(view);
                break;
            case R.id.muqin_tv:
                reRequest(view);
                break;
            case R.id.qizi_tv:
                reRequest(view);
                break;
            default:
                break;
        }
    }

    /**
     * Matches the label's text against each list entry's relation and loads the tree for every
     * match, using that entry's contact ids, relation and title. The loop does not stop at the
     * first match, so duplicate relations send one request each, and no match sends nothing. The
     * cast holds because doView passes only the three TextView labels.
     */
    public void reRequest(View view) {
        for (MyJiaPuResult.DataBean.ListBeanXX name : listBeanXX) {
            Log.e("namegetTitle", name.getRelation() + "===" + ((TextView) view).getText().toString());
            if (name.getRelation().equals(((TextView) view).getText().toString())) {
                Log.e("namegetTitle", name.getTitle() + ((TextView) view).getText().toString());
                compatriotIndex=0;
                childrenIndex=0;
                request(name.getContact_a(), name.getContact_b(), name.getRelation(), name.getTitle());
                my_tv.setText(name.getRelation());
            }
        }
    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer, and it needs CALL_PHONE,
     * which its only caller requests first through mHelper.
     */
    private void callPhone(String telephone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + telephone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Draws the last history entry into every tile and the centre, then saves positions through
     * jisuan. The children and compatriot lists need at least one entry and list needs at least
     * three, even when a count is 0, because entry 0 and list entries 0 to 2 are read in both
     * branches.
     */
    private void initViewForResult() {

        // Back and home show their red icons only when there is an earlier entry to return to.
        if(history.size()-1>0){
            shangyiye.setImageDrawable(getResources().getDrawable(R.drawable.redfanhui));
            shouye.setImageDrawable(getResources().getDrawable(R.drawable.redshouye));
        }else {
            shangyiye.setImageDrawable(getResources().getDrawable(R.drawable.shangyiye));
            shouye.setImageDrawable(getResources().getDrawable(R.drawable.fanhuishouye));
        }
        centerBean = history.get(history.size() - 1).getData().getCenter();
        // This step and the two below shift the contact ids along. With user id U, a first centre
        // whose contact_a is "" leaves a = U, sets isAdd true and gives b = "". A following centre
        // with an empty contact_a then gives a = "" and isAdd false.
        if(!user_contact_b.equals(user_contact_a)){
            user_contact_a=user_contact_b;
        }
        if(TextUtils.isEmpty(centerBean.getContact_a()) && TextUtils.isEmpty(user_contact_b)){
            isAdd = false;
        } else {
            isAdd = true;
        }
        user_contact_b=centerBean.getContact_a();
        children = history.get(history.size() - 1).getData().getChildren();
        compatriot = history.get(history.size() - 1).getData().getCompatriot();
        listBeanXX = history.get(history.size() - 1).getData().getList();
        // A child slot with a head image shows the avatar, the count and the name and relation
        // labels; an empty head image hides them and shows only the relation in erzi_tv.
        if (!children.getList().get(0).getHeadimgurl().isEmpty()) {
            erzi_cv.setVisibility(View.VISIBLE);
            erzi_count_tv.setText(children.getCount() + "");
            erzi_count_tv.setVisibility(View.VISIBLE);
            erzi_tv.setVisibility(View.GONE);
            erzi_name_tv.setVisibility(View.VISIBLE);
            erzi_chengwei_tv.setVisibility(View.VISIBLE);
            if (children.getList().get(0).getHeadimgurl().contains(httpPrefix)) {
                url = children.getList().get(0).getHeadimgurl();
            } else {
                url = head + children.getList().get(0).getHeadimgurl();
            }
            Log.e("GGGGGGGG0", url);
            if(url.equals("http://img.familytree.example/FG_default_header_male")||url.equals("http://img.familytree.example/FG_default_header_female")){
                Glide.with(MyApplication.context).load(R.drawable.moren).diskCacheStrategy(DiskCacheStrategy.ALL).into(erzi_cv);
            }else {
                if (!TextUtils.isEmpty(children.getList().get(0).getAlive()) && "0".equals(children.getList().get(0).getAlive())) {
                    Glide.with(MyApplication.context).load(url).bitmapTransform(new GrayscaleTransformation(MyJiaPuActivity.this)).diskCacheStrategy(DiskCacheStrategy.ALL).into(erzi_cv);
                } else {
                    Glide.with(MyApplication.context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(erzi_cv);
                }
            }
            erzi_tv.setText(children.getList().get(0).getRelation());
            erzi_chengwei_tv.setText(children.getList().get(0).getRelation());
            erzi_name_tv.setText(children.getList().get(0).getName());
        } else {
            erzi_cv.setVisibility(View.GONE);
            erzi_tv.setVisibility(View.VISIBLE);
            erzi_name_tv.setVisibility(View.GONE);
            erzi_count_tv.setVisibility(View.GONE);
            erzi_chengwei_tv.setVisibility(View.GONE);
            erzi_tv.setText(children.getList().get(0).getRelation());
        }
        // Same rule for the sibling tile, whose count_tv shows compatriot's count.
        if (!compatriot.getList().get(0).getHeadimgurl().isEmpty()) {
            xiongdi_cv.setVisibility(View.VISIBLE);
            xiongdi_tv.setVisibility(View.GONE);
            count_tv.setVisibility(View.VISIBLE);
            xiongdi_name_tv.setVisibility(View.VISIBLE);
            xiongdi_chengwei_tv.setVisibility(View.VISIBLE);
            count_tv.setText(compatriot.getCount() + "");
            if (compatriot.getList().get(0).getHeadimgurl().contains(httpPrefix)) {
                url = compatriot.getList().get(0).getHeadimgurl();
            } else {
                url = head + compatriot.getList().get(0).getHeadimgurl();
            }
            if(url.equals("http://img.familytree.example/FG_default_header_male")||url.equals("http://img.familytree.example/FG_default_header_female")){
                Glide.with(MyApplication.context).load(R.drawable.moren).diskCacheStrategy(DiskCacheStrategy.ALL).into(xiongdi_cv);
            }else {
                if (!TextUtils.isEmpty(compatriot.getList().get(0).getAlive()) && "0".equals(compatriot.getList().get(0).getAlive())) {
                    Glide.with(MyApplication.context).load(url).bitmapTransform(new GrayscaleTransformation(MyJiaPuActivity.this)).diskCacheStrategy(DiskCacheStrategy.ALL).into(xiongdi_cv);
                } else {
                    Glide.with(MyApplication.context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(xiongdi_cv);
                }
            }
            xiongdi_tv.setText(compatriot.getList().get(0).getRelation());
            xiongdi_chengwei_tv.setText(compatriot.getList().get(0).getRelation());
            xiongdi_name_tv.setText(compatriot.getList().get(0).getName());
        } else {
            xiongdi_cv.setVisibility(View.GONE);
            count_tv.setVisibility(View.GONE);
            xiongdi_tv.setVisibility(View.VISIBLE);
            xiongdi_name_tv.setVisibility(View.GONE);
            xiongdi_chengwei_tv.setVisibility(View.GONE);
            xiongdi_tv.setText(compatriot.getList().get(0).getRelation());
        }
        // List entry 1 feeds fuqin, entry 0 muqin and entry 2 qizi; tapping one of these tiles
        // later finds its entry again by the relation text set here.
        if (!listBeanXX.get(1).getHeadimgurl().isEmpty()) {
                fuqin_cv.setVisibility(View.VISIBLE);
                fuqin_tv.setVisibility(View.GONE);
                fuqin_name_tv.setVisibility(View.VISIBLE);
                fuqin_chengwei_tv.setVisibility(View.VISIBLE);
                if (listBeanXX.get(1).getHeadimgurl().contains(httpPrefix)) {
                    url = listBeanXX.get(1).getHeadimgurl();
                } else {
                    url = head + listBeanXX.get(1).getHeadimgurl();
                }
                Log.e("GGGGGGGG2", url);
                if(url.equals("http://img.familytree.example/FG_default_header_male")||url.equals("http://img.familytree.example/FG_default_header_female")){
                    Glide.with(MyApplication.context).load(R.drawable.moren).diskCacheStrategy(DiskCacheStrategy.ALL).into(fuqin_cv);
                }else {
                    if (!TextUtils.isEmpty(listBeanXX.get(1).getAlive()) && "0".equals(listBeanXX.get(1).getAlive())) {
                        Glide.with(MyApplication.context).load(url).bitmapTransform(new GrayscaleTransformation(this)).diskCacheStrategy(DiskCacheStrategy.ALL).into(fuqin_cv);
                    } else {
                        Glide.with(MyApplication.context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(fuqin_cv);
                    }
                }
            fuqin_tv.setText(listBeanXX.get(1).getRelation());
            fuqin_chengwei_tv.setText(listBeanXX.get(1).getRelation());
            fuqin_name_tv.setText(listBeanXX.get(1).getName());
        } else {
            fuqin_cv.setVisibility(View.GONE);
            fuqin_tv.setVisibility(View.VISIBLE);
            fuqin_name_tv.setVisibility(View.GONE);
            fuqin_chengwei_tv.setVisibility(View.GONE);
            fuqin_tv.setText(listBeanXX.get(1).getRelation());
        }
        if (!listBeanXX.get(0).getHeadimgurl().isEmpty()) {
                muqin_cv.setVisibility(View.VISIBLE);
                muqin_tv.setVisibility(View.GONE);
                muqin_name_tv.setVisibility(View.VISIBLE);
                muqin_chengwei_tv.setVisibility(View.VISIBLE);
                if (listBeanXX.get(0).getHeadimgurl().contains(httpPrefix)) {
                    url = listBeanXX.get(0).getHeadimgurl();
                } else {
                    url = head + listBeanXX.get(0).getHeadimgurl();
                }
                Log.e("GGGGGGGG3", url);
                if(url.equals("http://img.familytree.example/FG_default_header_male")||url.equals("http://img.familytree.example/FG_default_header_female")){
                    Glide.with(MyApplication.context).load(R.drawable.moren).diskCacheStrategy(DiskCacheStrategy.ALL).into(muqin_cv);
                }else {
                    if (!TextUtils.isEmpty(listBeanXX.get(0).getAlive()) && "0".equals(listBeanXX.get(0).getAlive())) {
                        Glide.with(MyApplication.context).load(url).bitmapTransform(new GrayscaleTransformation(MyJiaPuActivity.this)).diskCacheStrategy(DiskCacheStrategy.ALL).into(muqin_cv);
                    } else {
                        Glide.with(MyApplication.context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(muqin_cv);
                    }
                }
            muqin_tv.setText(listBeanXX.get(0).getRelation());
            muqin_chengwei_tv.setText(listBeanXX.get(0).getRelation());
                muqin_name_tv.setText(listBeanXX.get(0).getName());
        } else {
            muqin_cv.setVisibility(View.GONE);
            muqin_tv.setVisibility(View.VISIBLE);
            muqin_name_tv.setVisibility(View.GONE);
            muqin_chengwei_tv.setVisibility(View.GONE);
            muqin_tv.setText(listBeanXX.get(0).getRelation());
        }
        if (!listBeanXX.get(2).getHeadimgurl().isEmpty()) {
                qizi_cv.setVisibility(View.VISIBLE);
                qizi_tv.setVisibility(View.GONE);
                qizi_name_tv.setVisibility(View.VISIBLE);
                qizi_chengwei_tv.setVisibility(View.VISIBLE);
                if (listBeanXX.get(2).getHeadimgurl().contains(httpPrefix)) {
                    url = listBeanXX.get(2).getHeadimgurl();
                } else {
                    url = head + listBeanXX.get(2).getHeadimgurl();
                }
                Log.e("GGGGGGGG4", url);
                if(url.equals("http://img.familytree.example/FG_default_header_male")||url.equals("http://img.familytree.example/FG_default_header_female")){
                    Glide.with(MyApplication.context).load(R.drawable.moren).diskCacheStrategy(DiskCacheStrategy.ALL).into(qizi_cv);
                }else {
                    if (!TextUtils.isEmpty(listBeanXX.get(2).getAlive()) && "0".equals(listBeanXX.get(2).getAlive())) {
                        Glide.with(MyApplication.context).load(url).bitmapTransform(new GrayscaleTransformation(MyJiaPuActivity.this)).diskCacheStrategy(DiskCacheStrategy.ALL).into(qizi_cv);
                    } else {
                        Glide.with(MyApplication.context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(qizi_cv);
                    }
                }
            qizi_tv.setText(listBeanXX.get(2).getRelation());
            qizi_chengwei_tv.setText(listBeanXX.get(2).getRelation());
                qizi_name_tv.setText(listBeanXX.get(2).getName());
           Log.e("12XX",listBeanXX.get(2).getHeadimgurl());
        } else {
            qizi_cv.setVisibility(View.GONE);
            qizi_tv.setVisibility(View.VISIBLE);
            qizi_name_tv.setVisibility(View.GONE);
            qizi_chengwei_tv.setVisibility(View.GONE);
            qizi_tv.setText(listBeanXX.get(2).getRelation());
        }
        // The centre also treats a third fixed URL as a default and shows moren for it, and
        // error(moren) covers loads that fail.
        if (!centerBean.getHeadimgurl().isEmpty()) {
            my_name_tv.setVisibility(View.VISIBLE);
            my_name_tv.setText(centerBean.getName());
            // my_tv is set from the centre's relation only in this branch.
            my_tv.setText(centerBean.getRelation());
            if (centerBean.getHeadimgurl().contains(httpPrefix)) {
                url = centerBean.getHeadimgurl();
            } else {
                url = head + centerBean.getHeadimgurl();
            }
            if(url.equals("http://img.familytree.example/FG_default_header_male")||url.equals("http://img.familytree.example/FG_default_header_female")||url.equals("http://img.familytree.example/fiveGenealogy_center_add")){
                Glide.with(MyApplication.context).load(R.drawable.moren).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv11);
            }else {
                if (!TextUtils.isEmpty(centerBean.getAlive()) && "0".equals(centerBean.getAlive())) {
                    Glide.with(MyApplication.context).load(url).bitmapTransform(new GrayscaleTransformation(MyJiaPuActivity.this)).error(R.drawable.moren).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv11);
                } else {
                    Glide.with(MyApplication.context).load(url).asBitmap().error(R.drawable.moren).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv11);
                }
            }
        }else {
            // With no center image, the name and relation labels are hidden and moren is set as
            // the background and the image of iv11, in place of the previous center's avatar.
            my_name_tv.setVisibility(View.GONE);
            my_tv.setVisibility(View.GONE);
            iv11.setBackgroundResource(R.drawable.moren);
            Glide.with(MyApplication.context).load(R.drawable.moren).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv11);
        }
        // Positions are saved after the views have been updated for this tree.
        jisuan();
    }

    /**
     * Sends the chosen sex for the user with token, name, the user's id as contact_a and an empty
     * contact_b. Code "0001" counts as success and reloads the user's tree, which request appends
     * as a new history entry because neither isHome nor isRefresh is set. Other codes go to
     * RequestFailedUtil, and network errors are only logged.
     */
    private void setSex(String gendar) {
        String url = BaseActivity.Url + Properties.genealogy_ajax_save_genealogy;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("name", dUser.getName());
        params.addBodyParameter("contact_a", dUser.getId());
        params.addBodyParameter("contact_b", "");
        params.addBodyParameter("sex", gendar);
        params.setUseCookie(true);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResult bResult = gson.fromJson(result, BaseResult.class);
                if ("0001".equals(bResult.getCode())) {
                    request(dUser.getId(), "", "", "");
                } else {
                    RequestFailedUtil.failedManage(MyApplication.GetAppContext(), bResult.getCode(), bResult.getMessage());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("商脉Result", String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from either screen reloads the user's own tree with isRefresh set, so it
        // replaces the last history entry; any other result changes nothing here.
        if(requestCode==REQUSET_INSERT && resultCode==RESULT_OK){
            Log.e("MyJiaPuActivity", "onActivityResult: tianjiale" );
            isRefresh=true;
            request(id, "", "", "");
        }else if(requestCode==REQUSET_TO_VIEW && resultCode==RESULT_OK){
            Log.e("MyJiaPuActivity", "onActivityResult: xiugaile" );
            isRefresh=true;
            request(id, "", "", "");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Position of the next child to show, under the same wrap and reset rules as compatriotIndex.
     */
    int childrenIndex=0;
    /**
     * Same rotation as siblingHandler, driven by childrenTimer and applied to the children tile.
     */
    Handler childrenHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (children == null) {
                return;
            }
            if (children.getList().get(childrenIndex).getHeadimgurl().contains(httpPrefix)) {
                url = children.getList().get(childrenIndex).getHeadimgurl();
            } else {
                url = Properties.imgUrl + children.getList().get(childrenIndex).getHeadimgurl();
            }
            Log.e("兄弟，儿子", url);
            if(url.equals("http://img.familytree.example/FG_default_header_male")||url.equals("http://img.familytree.example/FG_default_header_female")){
                Glide.with(MyApplication.context).load(R.drawable.moren).diskCacheStrategy(DiskCacheStrategy.ALL).into(erzi_cv);
            }else {
                if (!TextUtils.isEmpty(children.getList().get(childrenIndex).getAlive()) && "0".equals(children.getList().get(childrenIndex).getAlive())) {
                    Glide.with(MyApplication.context).load(url).bitmapTransform(new GrayscaleTransformation(MyJiaPuActivity.this)).diskCacheStrategy(DiskCacheStrategy.ALL).into(erzi_cv);
                } else {
                    Glide.with(MyApplication.context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(erzi_cv);
                }
            }
            erzi_tv.setText(children.getList().get(childrenIndex).getRelation());
            erzi_chengwei_tv.setText(children.getList().get(childrenIndex).getRelation());
            erzi_name_tv.setText(children.getList().get(childrenIndex).getName());
            // With count 2 the ticks show entries 0, 1, 0, 1; with count 0 entry 0 stays.
            childrenIndex++;
            if(childrenIndex>children.getCount()-1){
                childrenIndex=0;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling the timers ends their background threads, so no more ticks are posted to the
        // handlers once the activity is destroyed.
        siblingHandler.removeCallbacks(siblingTask);
        siblingTimer.cancel();
        childrenTimer.cancel();
        childrenHandler.removeCallbacks(childrenTask);
        super.onDestroy();
    }
}
