/*
 * Lists the user's articles in a swipe-menu list with pull-to-refresh and load-more. Each row has
 * edit, share, preview and delete actions. initData fetches one page with the stored token, where
 * page 0 replaces the list and later pages append. The page field is shared between onRefresh,
 * onLoadMore and the error callback. A successful delete, or a RESULT_OK return from the edit
 * screen, reloads from page 0. Share opens a bottom sheet that sends the link to WeChat chat,
 * timeline or favorites, to QQ or Qzone, or to a publish screen.
 */
package com.sellara.gx.wtsm.fragment.article;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sellara.gx.wtsm.MyApplication;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.contacts.PublishTextActivity;
import com.sellara.gx.wtsm.activity.home.BannerStartWebViewActivity;
import com.sellara.gx.wtsm.activity.home.ZhuaQuActivity2;
import com.sellara.gx.wtsm.adapter.ArticleAdapter;
import com.sellara.gx.wtsm.model.ArticleBean;
import com.sellara.gx.wtsm.model.BaseResult;
import com.sellara.gx.wtsm.ui.swipetoloadlayout.OnLoadMoreListener;
import com.sellara.gx.wtsm.ui.swipetoloadlayout.OnRefreshListener;
import com.sellara.gx.wtsm.ui.swipetoloadlayout.SwipeToLoadLayout;
import com.sellara.gx.wtsm.utils.DisplayUtils;
import com.sellara.gx.wtsm.utils.Properties;
import com.sellara.gx.wtsm.utils.RequestFailedUtil;
import com.sellara.gx.wtsm.utils.ShareWx;
import com.sellara.gx.wtsm.utils.SharedData;
import com.sellara.gx.wtsm.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyArticleFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {

    private Context mContext;
    public View view;
    private static final String TAG = "MyArticleFragment";
    public Dialog shareDialog;
    /**
     * Request code for the edit screen; onActivityResult reloads from page 0 when it comes back
     * with RESULT_OK.
     */
    public static final int REQUSET_ARTICLE = 78;
    /**
     * Static, so all instances share it, and each instance replaces it the first time it inflates
     * its view.
     */
    public static Tencent mTencent;
    /**
     * Created on the first successful load and handed to the adapter; menu and item positions
     * index straight into it.
     */
    private List<ArticleBean.ListsBean> mArticleList;
    private SwipeToLoadLayout swipeToLoadLayout;
    private SwipeMenuListView sListView;
    private Gson mGson = new Gson();
    private SwipeMenuCreator creator;
    private String token;
    private ArticleAdapter mAdapter;
    private IWXAPI api;
    /**
     * The page most recently requested, starting at 0.
     */
    private int page = 0;

    public static MyArticleFragment getInstantsFragment() {
        return new MyArticleFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view, the Tencent instance and the WeChat API object are created once per fragment
        // instance and kept across view recreation.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my_article, null);
            mContext = getContext();

            mTencent = Tencent.createInstance(Properties.mAppid, mContext
                    .getApplicationContext());
            api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        sListView = (SwipeMenuListView) view.findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Must run before setMenuCreator, otherwise creator would still be null.
        setCreator();
        sListView.setMenuCreator(creator);
        sListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The index follows the order in which setCreator adds items: 0 edit, 1 share, 2
                // preview, 3 delete.
                switch (index) {
                    case 0:
                        Intent intent_zhuaqu = new Intent(getContext(), ZhuaQuActivity2.class);
                        intent_zhuaqu.putExtra("title", mArticleList.get(position).getTitle());
                        // The edit page address is formalUrl plus article_edit with the article id
                        // as the id query parameter.
                        intent_zhuaqu.putExtra("url", Properties.formalUrl + Properties.article_edit + "?id=" + mArticleList.get(position).getId());
                        startActivityForResult(intent_zhuaqu, REQUSET_ARTICLE);
                        break;
                    case 1:
                        // The summary is a fixed string; the thumbnail becomes the Qzone image and
                        // the publish screen's image_url.
                        showShareDialog(mArticleList.get(position).getUrl(), mArticleList.get(position).getTitle(), "样例商圈", mArticleList.get(position).getThumb());
                        break;

                    case 2:
                        Log.e(TAG, "onMenuItemClick: " + mArticleList.get(position).getUrl());
                        Intent intent = new Intent(getContext(), BannerStartWebViewActivity.class);
                        intent.putExtra("title", mArticleList.get(position).getTitle());
                        intent.putExtra("url", mArticleList.get(position).getUrl());
                        intent.putExtra("id", mArticleList.get(position).getId());
                        intent.putExtra("type", "article");
                        // Passes Properties.noGrap under the Properties.isGrap key to the preview
                        // screen.
                        intent.putExtra(Properties.isGrap, Properties.noGrap);
                        startActivity(intent);
                        break;
                    case 3:
                        deleteArticle(mArticleList.get(position).getId());
                        break;
                }
                return false;
            }
        });

        sListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Log.e(TAG, "onMenuItemClick: " + mArticleList.get(position).getUrl());
                // Tapping a row opens its swipe menu instead of opening the article.
                sListView.smoothOpenMenu(position);
            }
        });
        // Read once per view creation and used by both initData and deleteArticle.
        token = SharedData.getInstance().getString("token");
        // Uses the current page value, which is 0 the first time the view is created.
        initData(page);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Page 0 replaces the list contents and any other page appends to them. The page asked for is
     * kept, so that the next load-more asks for the one after it.
     */
    public void initData(final int page) {
        // Stored before the request so that onLoadMore increments from it and onError can tell
        // whether this is still the latest request.
        this.page = page;
        String url = Properties.formalUrl + Properties.article_ajax_list;
        Log.e(TAG, "initData: " + token + "..." + url);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("page", "" + page);
        params.setUseCookie(false);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess: " + result);
                // A TypeToken keeps the ArticleBean type argument, which Gson needs to build the
                // nested data object.
                final Type jsonType = new TypeToken<BaseResult<ArticleBean>>() {
                }.getType();
                BaseResult<ArticleBean> mResult = mGson.fromJson(result, jsonType);
                // Any code other than Properties.success_code goes to RequestFailedUtil with the
                // server's code and message.
                if (Properties.success_code.equals(mResult.getCode())) {
                    // On the first success the list is new, so there is nothing to clear even for
                    // page 0.
                    if (mArticleList == null) {
                        mArticleList = new ArrayList<>();
                    } else {
                        if (page == 0){
                            mArticleList.clear();
                        }
                    }
                        // An empty page adds nothing, but the adapter is still notified.
                        for (int i = 0; i < mResult.getData().getLists().size(); i++) {
                            mArticleList.add(mResult.getData().getLists().get(i));
                        }

                    // The adapter is built once around this same list object; later loads change
                    // the list in place and notify, so mArticleList must keep pointing at that
                    // object.
                    if (mAdapter == null) {
                        mAdapter = new ArticleAdapter(MyApplication.GetAppContext(), mArticleList);
                        sListView.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    RequestFailedUtil.failedManage(mContext, mResult.getCode(), mResult.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (page > 0 && page == MyArticleFragment.this.page) {
                    MyArticleFragment.this.page--;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, and clears both indicators whichever
                // gesture started the load.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    /**
     * Deletes one article by id with the stored token; success is judged by a literal code string
     * rather than Properties.success_code, and then the list reloads from page 0 so it is cleared
     * and refilled.
     */
    public void deleteArticle(String id) {
        String url = Properties.formalUrl + Properties.ajax_del;
        Log.e(TAG, "initData: " + token + "..." + url + ".........." + id);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);
        params.setUseCookie(false);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess: " + result);
                // Parsed as a raw BaseResult because only the code and message are read.
                BaseResult mResult = mGson.fromJson(result, BaseResult.class);
                if ("0001".equals(mResult.getCode())) {
                    ToastUtil.show(mContext, "删除成功");
                    initData(0);
                } else {
                    RequestFailedUtil.failedManage(mContext, mResult.getCode(), mResult.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Builds four 80dp items whose order sets the index seen in onMenuItemClick; only delete uses
     * a different background colour.
     */
    public void setCreator() {
        creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem editItem = new SwipeMenuItem(MyApplication.GetAppContext());

                // dp2px turns 80 density-independent pixels into pixels for this screen.
                editItem.setWidth(DisplayUtils.dp2px(mContext, 80));
                editItem.setBackground(R.color.main_green_text_color);
                editItem.setTitle("编辑");
                editItem.setTitleSize(16);
                editItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(editItem);

                SwipeMenuItem shareItem = new SwipeMenuItem(MyApplication.GetAppContext());
                shareItem.setWidth(DisplayUtils.dp2px(mContext, 80));
                shareItem.setBackground(R.color.main_green_text_color);
                shareItem.setTitle("分享");
                shareItem.setTitleSize(16);
                shareItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(shareItem);

                SwipeMenuItem previewItem = new SwipeMenuItem(mContext);
                previewItem.setWidth(DisplayUtils.dp2px(mContext, 80));
                previewItem.setBackground(R.color.main_green_text_color);
                previewItem.setTitleColor(Color.WHITE);
                previewItem.setTitle("预览");
                previewItem.setTitleSize(16);

                menu.addMenuItem(previewItem);


                SwipeMenuItem deleteItem = new SwipeMenuItem(MyApplication.GetAppContext());
                deleteItem.setWidth(DisplayUtils.dp2px(mContext, 80));
                deleteItem.setBackground(R.color.red);
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);

            }
        };
    }

    /**
     * Opens a bottom-anchored share sheet. shareDialog holds the most recent sheet, and every handler
     * below dismisses that field.
     */
    private void showShareDialog(final String url, final String title, final String summary, final String thumb) {
        // The custom layout is set on the window after show(), so it replaces the dialog's default
        // content.
        shareDialog = new AlertDialog.Builder(mContext).create();
        shareDialog.show();
        Window window = shareDialog.getWindow();
        window.setContentView(R.layout.dialog_webviewdibu);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialog);
        // Full width, bottom gravity and a transparent background make the dialog sit as a sheet
        // along the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        Button cancle = (Button) window.findViewById(R.id.cancel_bt);
        TextView share_py = (TextView) window.findViewById(R.id.share_py_dialog);
        TextView share_pyq = (TextView) window
                .findViewById(R.id.share_pyq_dialog);
        TextView shoucanwx = (TextView) window
                .findViewById(R.id.shoucang_wx_dialog);
        TextView share_qq = (TextView) window.findViewById(R.id.share_qq_dialog);
        TextView share_qqkj = (TextView) window
                .findViewById(R.id.share_qqkj_dialog);
        TextView zhuaquwenzhang = (TextView) window
                .findViewById(R.id.zhuaquwenzhang_dialog);
        TextView fuzhilianjie = (TextView) window
                .findViewById(R.id.fuzhilianjie_dialog);
        TextView shuaxin = (TextView) window
                .findViewById(R.id.shuaxin_dialog);
        TextView friendCircle = (TextView) window.findViewById(R.id.contact_circle_tv);

        // GONE removes the grab entry from the layout, while INVISIBLE keeps the copy-link and
        // refresh slots' space.
        zhuaquwenzhang.setVisibility(View.GONE);
        fuzhilianjie.setVisibility(View.INVISIBLE);
        shuaxin.setVisibility(View.INVISIBLE);
        friendCircle.setVisibility(View.VISIBLE);

        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                shareDialog.dismiss();

            }
        });

        share_py.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // WXSceneSession sends the link to a single chat.
                api.sendReq(ShareWx.shareUrl(url, title, SendMessageToWX.Req.WXSceneSession));
                shareDialog.dismiss();
            }
        });

        share_pyq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // WXSceneTimeline posts the link to the WeChat timeline.
                api.sendReq(ShareWx.shareUrl(url, title, SendMessageToWX.Req.WXSceneTimeline));
                shareDialog.dismiss();
            }
        });

        shoucanwx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The favorites scene saves the link to WeChat's favorites.
                api.sendReq(ShareWx.shareUrl(url, title, SendMessageToWX.Req.WXSceneFavorite));
                shareDialog.dismiss();
            }
        });

        share_qq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", title);
                params.putString("targetUrl", url);
                params.putString("appName", "样例应用");
                params.putString("cflag", "其他附加功能");
                // ShareQQListener reports the outcome with a toast and dismisses the sheet again.
                mTencent.shareToQQ(getActivity(), params, new ShareQQListener(mContext));
                shareDialog.dismiss();
            }
        });

        share_qqkj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The sheet is dismissed whether or not building the bundle or calling
                // shareToQzone throws.
                try {
                    Bundle params = new Bundle();
                    params.putInt("req_type", 1);
                    params.putString("title", title);
                    params.putString("summary", summary);
                    params.putString("targetUrl", url);
                    ArrayList<String> imageUrls = new ArrayList<>();
                    // Qzone takes a list of image URLs; only the article thumbnail is passed.
                    imageUrls.add(thumb);
                    params.putStringArrayList("imageUrl", imageUrls);
                    params.putInt("cflag", 1);
                    mTencent.shareToQzone(getActivity(), params, new ShareQQListener(mContext));
                } catch (Exception e) {
                }
                shareDialog.dismiss();
            }
        });

        friendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the publish screen starts, which receives the title, link and
                // thumbnail.
                shareDialog.dismiss();
                Intent intent = new Intent(mContext, PublishTextActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                intent.putExtra("image_url", thumb);
                startActivity(intent);
            }
        });

    }

    /**
     * Every outcome shows a toast and dismisses shareDialog, which is whatever sheet was opened last.
     */
    private class ShareQQListener implements IUiListener {
        private Context context;

        public ShareQQListener(Context context) {
            this.context = context;
        }

        // 失败时回调
        public void onError(UiError error) {
            Toast.makeText(context, "分享失败:" + error.errorMessage,
                    Toast.LENGTH_LONG).show();
            shareDialog.dismiss();
        }

        // 取消时回调
        public void onCancel() {
            Toast.makeText(context, "分享取消",
                    Toast.LENGTH_LONG).show();
            shareDialog.dismiss();
        }

        // 完成时回调
        public void onComplete(Object object) {
            Toast.makeText(context, "分享完成:", Toast.LENGTH_LONG).show();
            shareDialog.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes initData clear the list before refilling it.
        page = 0;
        initData(page);
    }

    @Override
    public void onLoadMore() {
        // Example: after the first page, page goes from 0 to 1 and the results are appended.
        page++;
        initData(page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the edit screen triggers the reload; other request codes
        // pass straight to super.
        if (requestCode == REQUSET_ARTICLE && resultCode == Activity.RESULT_OK) {
            initData(0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
