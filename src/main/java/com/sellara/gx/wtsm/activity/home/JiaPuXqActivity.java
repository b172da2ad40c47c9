/*
 * Shows the detail card of one family-tree contact and lets the user edit, delete, register or
 * open pages for that contact. initView reads the launching intent: when Type is "1" it fills the
 * header from extras and parses the "user" JSON extra into userBean. It then runs
 * setPersonInformation, setAlive and setData in that order, and setAlive switches between a
 * memorial look and a normal look. Clicks open an edit/delete popup, a card page or registration
 * dialog, and a worship page or QR page. The POST requests go through xUtils with the stored
 * token. An edit result comes back through onActivityResult, which repaints the card.
 */
package com.sellara.gx.wtsm.activity.home;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.MyApplication;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.wode.QrCodeActivity;
import com.sellara.gx.wtsm.model.BaseResult;
import com.sellara.gx.wtsm.model.JpXqResult;
import com.sellara.gx.wtsm.model.MyJiaPuResult;
import com.sellara.gx.wtsm.ui.CircleImageView;
import com.sellara.gx.wtsm.ui.CommomDialog;
import com.sellara.gx.wtsm.ui.PopWinJpShare;
import com.sellara.gx.wtsm.utils.AppManagerUtil;
import com.sellara.gx.wtsm.utils.SharedData;
import com.sellara.gx.wtsm.utils.ToastUtil;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class JiaPuXqActivity extends BaseActivity {

	private CircleImageView tx_jpxq;
	private TextView name_jpxq, title_jpxq, callphone_jpxq,
			email_jpxq, shengri_jpxq, sy_jpxq,  wx_jpxq, qq_jpxq,note_tv;
    private LinearLayout wx, qq, fz, bz, close_iv, loading_jpxq, bg_jpxq_ll,mp_jpxq;
    
	/**
	 * Request code for the edit screen started from the popup; onActivityResult repaints only when
	 * this code comes back with RESULT_OK.
	 */
	private static final int REQUSET_INSERT = 33;//添加家谱
	String emptyText = "";
	private String mobile, address, sex, headimgurl, 
			birthday, note, name, title, relation, contact_a, alive,contact_b;
	/**
	 * Login token read from SharedData in initView and sent as the "token" body parameter of every
	 * request here; it stays null when the stored value is empty.
	 */
	String token;
	/**
	 * user is the raw JSON of the contact from the "user" extra, and dj is the "vip_dj" extra,
	 * which the registration dialog compares as an integer.
	 */
	String user, dj;
    /**
     * Contact parsed from user; its nested user object, when present, supplies the id, token and
     * vip level that decide each click branch.
     */
    MyJiaPuResult.DataBean.CenterBean userBean;
    /**
     * Created on the first tap of loading_jpxq and reused afterwards, so its listener and focus
     * handler are attached only once.
     */
    private PopWinJpShare popWinShare;
    private TextView sxwt_code_jpxq;
    
    String result;
    
    @Override
    public void initTitle() {
        
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_jiapuxq);
    }

    @Override
    protected void initView() {
        qq=findViewById(R.id.qq_ll);
        wx=findViewById(R.id.wx_ll);
        fz=findViewById(R.id.fenzu_ll);
        bz=findViewById(R.id.beizhu_ll);
        close_iv=findViewById(R.id.close_iv);
        bg_jpxq_ll=findViewById(R.id.bg_jpxq_ll);
        loading_jpxq =  findViewById(R.id.loading_jpxq);
        tx_jpxq = (CircleImageView) findViewById(R.id.tx_jpxq);
        name_jpxq = (TextView) findViewById(R.id.name_jpxq);
        title_jpxq = (TextView) findViewById(R.id.title_jpxq);
        mp_jpxq = (LinearLayout) findViewById(R.id.mp_jpxq);
        sxwt_code_jpxq=(TextView) findViewById(R.id.sxwt_code_jpxq);
        
        callphone_jpxq = (TextView) findViewById(R.id.callphone_jpxq);
        email_jpxq = (TextView) findViewById(R.id.email_jpxq);
        shengri_jpxq = (TextView) findViewById(R.id.address_jpxq);
        sy_jpxq = (TextView) findViewById(R.id.sy_jpxq);

        wx_jpxq = (TextView) findViewById(R.id.wx_jpxq);
        qq_jpxq = (TextView) findViewById(R.id.qq_jpxq);
        note_tv = (TextView) findViewById(R.id.note_tv);
        //获取传过来的信息进行数据展示
        Intent intent = getIntent();
        // Id of the contact, sent as contact_id when deleting and as id when registering.
        contact_a=intent.getStringExtra("contact_a");
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("token"))){
            token= SharedData.getInstance().getString("token");
        }

        // Only Type "1" fills the header from extras and parses user. The calls after this block
        // read userBean, which is assigned only here.
        if (!TextUtils.isEmpty(intent.getStringExtra("Type"))) {
            if (intent.getStringExtra("Type").equals("1")) {
                Log.e("dddddd", "initView: "+intent.getStringExtra("Headimgurl"));
               Glide.with(MyApplication.context).load(intent.getStringExtra("Headimgurl")).asBitmap().placeholder(R.drawable.moren).diskCacheStrategy(DiskCacheStrategy.ALL).into(tx_jpxq);
               title_jpxq.setText(intent.getStringExtra("Title"));
               callphone_jpxq.setText(intent.getStringExtra("Mobile"));
               name_jpxq.setText(intent.getStringExtra("Name"));
               shengri_jpxq.setText(intent.getStringExtra("Birthday"));
                sex = intent.getStringExtra("Sex");
                // Sex "1" gives the title a blue rounded background and "2" a red one; any other
                // value keeps the layout's background.
                if (sex.equals("1")) {
                    title_jpxq.setBackground(getResources().getDrawable(R.drawable.yuanjiaoblue));
                } else if (sex.equals("2")){
                    title_jpxq.setBackground(getResources().getDrawable(R.drawable.yuanjiaored));
                }
                dj=intent.getStringExtra("vip_dj");
               user=intent.getStringExtra("user");
                Log.e("adjkflasjklfdajkl", user);
                userBean = new Gson().fromJson(user, MyJiaPuResult.DataBean.CenterBean.class);
            }
        }
        // setPersonInformation has to run before setAlive, because setAlive's normal branch reads
        // the sex field it fills.
        setPersonInformation();
        setAlive(userBean.getAlive());
        sxwt_code_jpxq.setOnClickListener(this);
        close_iv.setOnClickListener(this);
        loading_jpxq.setOnClickListener(this);
        mp_jpxq.setOnClickListener(this);
        // Runs last, so the name, title, phone and avatar shown come from userBean and replace the
        // values just taken from separate extras.
        setData(intent);
    }
    public void setData(Intent intent){

        // Parses user again, giving userBean a fresh instance from the same JSON string.
        userBean = new Gson().fromJson(user, MyJiaPuResult.DataBean.CenterBean.class);
        // Alive "0" loads the avatar through a grayscale transformation; any other value, null
        // included, loads it in colour.
        if ("0".equals(userBean.getAlive())) {
            Glide.with(MyApplication.context).load(userBean.getHeadimgurl()).asBitmap().placeholder(R.drawable.moren)
                    .transform(new GrayscaleTransformation(JiaPuXqActivity.this)).diskCacheStrategy(DiskCacheStrategy.ALL).into(tx_jpxq);
        } else {
            Glide.with(MyApplication.context).load(userBean.getHeadimgurl()).asBitmap().placeholder(R.drawable.moren)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(tx_jpxq);

        }
        name_jpxq.setText(userBean.getName());
        title_jpxq.setText(userBean.getRelation());
        callphone_jpxq.setText(userBean.getMobile());
        // The note row shows the contact's type value.
        note_tv.setText(userBean.getType());
        shengri_jpxq.setText(userBean.getBirthday());
        sy_jpxq.setText(userBean.getAddress());
        // WeChat, QQ and email come from the card of the linked user; when either the user or the
        // card is null, these rows keep their layout text.
        if(userBean.getUser()!=null&&userBean.getUser().getCard()!=null) {
            wx_jpxq.setText(userBean.getUser().getCard().getWechat());
            qq_jpxq.setText(userBean.getUser().getCard().getQq());
            email_jpxq.setText(userBean.getUser().getCard().getEmail());
        }
    }
//判断存活显示
    public void setAlive(String alive){
        // An alive value of "0" switches to the memorial look: grey background, worship label and
        // icon, and the QQ, WeChat, group and remark rows hidden. Every other value takes the
        // normal branch.
        if ("0".equals(alive)) {
            bg_jpxq_ll.setBackgroundColor(Color.parseColor("#A9A9A9"));
            title_jpxq.setBackground(getResources().getDrawable(R.drawable.jisi));
            sxwt_code_jpxq.setText("在线祭祀");
            Drawable drawable= getResources().getDrawable(R.drawable.jibai);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            sxwt_code_jpxq.setCompoundDrawables(drawable, null, null, null);
            qq.setVisibility(View.GONE);
            wx.setVisibility(View.GONE);
            fz.setVisibility(View.GONE);
            bz.setVisibility(View.GONE);

        } else {
            bg_jpxq_ll.setBackgroundColor(getResources().getColor(R.color.my_main_color));
            // sex is the activity field set from userBean; onActivityResult does not change it, so
            // after an edit this branch still uses the original sex.
            if (sex.equals("1")) {
                title_jpxq.setBackground(getResources().getDrawable(R.drawable.yuanjiaoblue));
            } else if (sex.equals("2")){
                title_jpxq.setBackground(getResources().getDrawable(R.drawable.yuanjiaored));
            }
            // The label set here is what onClick compares against to choose between the QR page
            // and the worship page.
            sxwt_code_jpxq.setText("微通三维码");
            Drawable drawable= getResources().getDrawable(R.drawable.genealogy_code);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            sxwt_code_jpxq.setCompoundDrawables(drawable, null, null, null);

            qq.setVisibility(View.VISIBLE);
            wx.setVisibility(View.VISIBLE);
            fz.setVisibility(View.VISIBLE);
            bz.setVisibility(View.VISIBLE);
        }

    }
//个人信息
    private void setPersonInformation(){
        // Copies the contact into the fields used by setAlive and the edit popup. Note that title
        // takes getRelation() and relation takes getTitle(), and the edit screen receives them
        // under those names.
        name = userBean.getName();
        title = userBean.getRelation();
        relation = userBean.getTitle();
        alive = userBean.getAlive();
        headimgurl = userBean.getHeadimgurl();
        mobile = userBean.getMobile();
        sex= userBean.getSex();
        birthday = userBean.getBirthday();
        note = userBean.getType();
        address=userBean.getAddress();
    }
    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The buttons are told apart by view id; ids not listed here fall through to the default
        // case and do nothing.
        switch (v.getId()) {
            case R.id.close_iv:
                AppManagerUtil.instance().finishActivity();
                break;
            case R.id.loading_jpxq:
                if (popWinShare == null) {
                    OnClickLintener popupClickListener = new OnClickLintener();
                    // The popup is 120 by 100 dp, converted to pixels for the current screen
                    // density.
                    popWinShare = new PopWinJpShare(this, popupClickListener, DensityUtil.dip2px(120), DensityUtil.dip2px(100));
                    // Dismisses the popup once its content view loses focus. setFocusable(true)
                    // below lets it take focus when shown.
                    popWinShare.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        public void onFocusChange(View view, boolean hasFocus) {
                            if (!hasFocus) {
                                popWinShare.dismiss();
                            }
                        }
                    });
                }
                popWinShare.setFocusable(true);
                popWinShare.showAsDropDown(v, 0, 0);
                popWinShare.update();
                break;

            case R.id.mp_jpxq:
                // With a linked user, a vip level other than "0" opens the card page with that
                // user's id and token, and level "0" shows the upgrade prompt. Without a linked
                // user, a bottom dialog offers registration instead.
                if (userBean.getUser()!=null){//判断是否注册为用户
                if (!"0".equals(userBean.getUser().getVip_level())) {//判断是否VIP
                    startActivity(new Intent(this, MpZzActivity.class)
                            .putExtra("id", userBean.getUser().getId())
                            .putExtra("token", userBean.getUser().getToken()));
                } else {
                    showPrompt(userBean.getUser().getId(), userBean.getUser().getToken());
                }
                }else {
                    // The dialog is shown before its window is configured, and the buttons are
                    // looked up in that window after setContentView.
                    AlertDialog  dialog = new AlertDialog.Builder(this).create();
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.dialog_applytype);
                    window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                    window.setWindowAnimations(R.style.dialog); //添加动画
                    window.setGravity(Gravity.BOTTOM);
                    window.setBackgroundDrawableResource(android.R.color.transparent);//设置窗口背景为透明
                    final Button cancel = (Button) window.findViewById(R.id.cancel_tv);
                    final Button taobao_tv = (Button) window.findViewById(R.id.taobao_tv);
                    final Button apply_bt = (Button) window.findViewById(R.id.apply_bt);
                    TextView name = (TextView) window.findViewById(R.id.name);
                    name.setText("注册"+name_jpxq.getText().toString()+"的微通商脉微网");
                    // dj must hold a decimal integer. A level below 3 hides the type "1"
                    // registration button: for example dj "2" shows only cancel and apply, and dj
                    // "3" shows all three buttons.
                    if (Integer.parseInt(dj)<3){
                        taobao_tv.setVisibility(View.GONE);
                    }else {
                        taobao_tv.setVisibility(View.VISIBLE);
                    }
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    taobao_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This button registers with type "1" through registerWtmp, and
                            // apply_bt registers with type "2" through registeraWtmp; each closes
                            // the dialog right after the request is posted.
                            registerWtmp();
                            dialog.dismiss();
                        }
                    });
                    apply_bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            registeraWtmp();
                            dialog.dismiss();
                        }
                    });

                }
                break;
            case R.id.sxwt_code_jpxq:

                // The branch follows the label setAlive wrote: the memorial label opens the
                // worship web page and the other label opens the QR code page. Both need a linked
                // user with a vip level other than "0"; level "0" gets the upgrade prompt, and a
                // missing user starts type "2" registration.
                if (sxwt_code_jpxq.getText().equals("在线祭祀")) {
                    if (userBean.getUser()!=null){
                    if ("0".equals(userBean.getUser().getVip_level())) {
                        showPrompt(userBean.getUser().getId(),userBean.getUser().getToken());
                    } else {
                        // Builds the worship page address from the linked user's id and token,
                        // passed as query parameters.
                        String url = "https://worship.example/index.php/api/worship/show?id=" + userBean.getUser().getId() + "&&token=" + userBean.getUser().getToken();
                        startActivity(new Intent(this, JiSiWebActivity.class).putExtra("url", url));
                    }
                    }else {
                        registeraWtmp();
                    }
                } else {
                    if (userBean.getUser()!=null){
                        if ("0".equals(userBean.getUser().getVip_level())) {
                            showPrompt(userBean.getUser().getId(),userBean.getUser().getToken());
                        } else {
                            Intent intent = new Intent(this, QrCodeActivity.class);
                            intent.putExtra("user_id", userBean.getUser().getId());
                            startActivity(intent);
                        }
                    }else {
                        registeraWtmp();
                    }
                }
                                 break;
            default:
                break;
        }
    }

    /**
     * Posts the removal of contact_a. The response is only logged; once it is in, the family-tree
     * list opens.
     */
    private void delete() {
        // The server path is added to the base Url inherited from BaseActivity.
        String url = Url + "/genealogy/delete_contact";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("contact_id", contact_a);
        Log.e("getContact_a", contact_a);
        params.setUseCookie(false);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
           Log.e("家谱", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("JIApu", "111");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e("JIApu", cex.getMessage());
            }

            @Override

            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so the family-tree list
                // opens whatever the outcome.
                Log.e("Finished", "222");
                startActivity(new Intent(JiaPuXqActivity.this, MyJiaPuActivity.class));
            }
        });
    }

    private void registeraWtmp() {
        // Registers the contact as an account with type "2". On success it asks the new account to
        // upgrade instead of opening a page.
        Log.e("家谱", dj);
        String url = Url + "/account/genealogy_register";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", contact_a);
        params.addBodyParameter("type", "2");
        params.setUseCookie(false);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("Onsuccess", result);
                Log.e("Onsuccess", user);
                try {
                    // The reply is read as JSON; a body that cannot be parsed only prints the
                    // stack trace and shows nothing.
                    JSONObject jsonObject=new JSONObject(result);
                    String code=jsonObject.optString("code");
                        // "0001" is the success code, and the reply is parsed a second time as
                        // JpXqResult to reach the new id and token. Any other code shows the
                        // server's message in a toast.
                        if ("0001".equals(code)){
                            JpXqResult jpXqResult = new Gson().fromJson(result, JpXqResult.class);
                            showPrompt(jpXqResult.getData().getId(),jpXqResult.getData().getToken());
                        }else{
                            ToastUtil.show(JiaPuXqActivity.this,jsonObject.optString("message"));
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("JIApu", String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e("JIApu", cex.getMessage());
            }

            @Override

            public void onFinished() {
                Log.e("Finished", "222");
            }
        });
    }

    /**
     * Type "1" registration. The response code decides which account opens the card page.
     */
    private void registerWtmp() {
        Log.e("家谱", dj);
        String url = Url + "/account/genealogy_register";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", contact_a);
        // Same request as registeraWtmp except for type "1", which is the branch offered only to
        // levels of 3 and above.
        params.addBodyParameter("type", "1");
        params.setUseCookie(false);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                    Log.e("idsd", result);
                    Log.e("idsd", result.length()+"");

                   Log.e("idsd", user);
                   Gson gson=new Gson();
               // "0001" is the only code treated as success; its data object holds the new id and
               // token. Another code falls back to the contact's existing user id and token, or
               // shows the server's message when the contact has no user.
               BaseResult bResult = gson.fromJson(result, BaseResult.class);
               if ("0001".equals(bResult.getCode())) {
                 Log.e("idsd", "sdadsasadsadadsa");
                   JpXqResult jpXqResult = new Gson().fromJson(result, JpXqResult.class);
                   startActivity(new Intent(JiaPuXqActivity.this, MpZzActivity.class)
                           .putExtra("id", jpXqResult.getData().getId())
                           .putExtra("token", jpXqResult.getData().getToken()));
               }else if (userBean.getUser()!=null) {
                   startActivity(new Intent(JiaPuXqActivity.this, MpZzActivity.class)
                           .putExtra("id", userBean.getUser().getId())
                           .putExtra("token", userBean.getUser().getToken()));

               }else {
                   ToastUtil.show(JiaPuXqActivity.this, bResult.getMessage());
               }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("JIApu", String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e("JIApu", cex.getMessage());
            }

            @Override

            public void onFinished() {
                Log.e("Finished", "222");
            }
        });
    }

  public void showPrompt(final String id, final String token){
      // Confirming opens the apply screen for the given account id and token; the dialog is
      // dismissed in this listener only on confirm.
      new CommomDialog(this, R.style.dialog, "需要升级会员才能完成？", new CommomDialog.OnCloseListener() {
          @Override
          public void onClick(Dialog dialog, boolean confirm) {
              if (confirm) {
                  startActivity(new Intent(JiaPuXqActivity.this, ApplyActivity.class)
                          .putExtra("id", id)
                          .putExtra("token", token));
                  dialog.dismiss();
              }
          }
      }).setTitle("提示").show();
  }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only the edit request's result with RESULT_OK. The returned extras replace the
        // local fields and the visible rows, but userBean stays as parsed from the original
        // intent.
        if ((requestCode == REQUSET_INSERT)&&(resultCode == RESULT_OK)) {
            // The result must carry "alive", because its value is compared with "0" below to pick
            // a grayscale or colour avatar.
            headimgurl = data.getStringExtra("avatar");
            mobile = data.getStringExtra("phone");
            name = data.getStringExtra("name");
            birthday = data.getStringExtra("birthday");
            address=data.getStringExtra("address");
            title = data.getStringExtra("dTitle");
            alive = data.getStringExtra("alive");
            note = data.getStringExtra("note");
            data.getStringExtra("death");
            if (alive.equals("0")) {
                Glide.with(MyApplication.context).load(headimgurl).asBitmap().placeholder(R.drawable.moren)
                        .transform(new GrayscaleTransformation(JiaPuXqActivity.this)).diskCacheStrategy(DiskCacheStrategy.ALL).into(tx_jpxq);
            } else {
                Glide.with(MyApplication.context).load(headimgurl).asBitmap().placeholder(R.drawable.moren)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(tx_jpxq);

            }
            name_jpxq.setText(name);
            title_jpxq.setText(title);
            callphone_jpxq.setText(mobile);
            note_tv.setText(note);
            shengri_jpxq.setText(birthday);
            sy_jpxq.setText(address);
            // Reapplies the memorial or normal look, since the edit may have changed alive.
            setAlive(alive);
            // Returns RESULT_OK to the screen that opened this one once a contact has been edited
            // here.
            setResult(RESULT_OK);
        }
    }

    /**
     * Click handler for the items of the share popup, passed into PopWinJpShare when the popup is
     * first built.
     */
    class OnClickLintener implements View.OnClickListener {

        public void onClick(View v) {
            // Ids other than the two items return at once and leave the popup open.
            switch (v.getId()) {
                default:
                    return;
                case R.id.ll_collecta:
                    // Opens the edit screen with the current field values and REQUSET_INSERT, so
                    // the edited data returns to onActivityResult. The "Title" extra carries the
                    // relation value and "relation" carries userBean's title.
                    startActivityForResult(new Intent(JiaPuXqActivity.this, InsertActivity.class)
                            .putExtra("contact_a", userBean.getContact_a())
                            .putExtra("Name", name)
                            .putExtra("Title", title)
                            .putExtra("relation", userBean.getTitle())
                            .putExtra("Alive", alive)
                            .putExtra("Headimgurl", headimgurl)
                            .putExtra("Mobile", mobile)
                            .putExtra("Sex", userBean.getSex())
                            .putExtra("Brithday", birthday)
                            .putExtra("contact_b", userBean.getContact_b())
                            .putExtra("note", note)
                            .putExtra("address",address)
                            .putExtra("Type", "1")
                            .putExtra("vip_dj", dj), REQUSET_INSERT);
                    popWinShare.dismiss();
                    break;

                case R.id.ll_sharea:
                    // delete() is asynchronous and opens the list screen once the server has
                    // answered.
                    delete();
                    // The popup is dismissed at once, before the delete request has answered.
                    popWinShare.dismiss();
                    break;
            }
        }
    }
}
