/*
 * Hosts a two-tab pager of circle feed and messages, and starts photo or video posting from a
 * button shown only on the first tab. The button opens a bottom sheet dialog whose camera, album
 * and video choices each request runtime permissions through PermissionHelper. Once granted, they
 * launch the camera screen, a nine-image multi-select picker, or the video chooser. Picked images
 * come back through onActivityResult and are forwarded to PublishPhotoActivity. When that screen
 * returns RESULT_OK, the feed fragment created in initViewPager is told to refresh.
 */
package com.sellara.gx.wtsm.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.activity.contacts.CameraCircleActivity;
import com.sellara.gx.wtsm.activity.contacts.PublishPhotoActivity;
import com.sellara.gx.wtsm.activity.contacts.choose.TCVideoChooseActivity;
import com.sellara.gx.wtsm.adapter.ArtileViewPagerAdapter;
import com.sellara.gx.wtsm.fragment.friendcircle.FriendCircleFragment;
import com.sellara.gx.wtsm.fragment.friendcircle.MessageFragment;
import com.sellara.gx.wtsm.utils.PermissionHelper;
import com.sellara.gx.wtsm.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactsCircleFragment extends Fragment implements View.OnClickListener{
    private TabLayout circleTab;
    private ViewPager circleVp;
    private List<String> titleList;
    private View mView;
    private FriendCircleFragment fcFragment;
    private MessageFragment mFragment;
    private PermissionHelper mHelper;
    public static ContactsCircleFragment getInstance(){
        return new ContactsCircleFragment();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view and the PermissionHelper are kept for the fragment's lifetime, so
        // returning to this fragment reuses the same view instead of inflating again.
        if (mView==null){
            mView=inflater.inflate(R.layout.activity_friend_circle,null);
            mHelper = new PermissionHelper(this);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // onViewCreated runs after every onCreateView, so even with the cached view, the views are
        // found again and initViewPager builds a new adapter and new child fragments each time.
        circleTab = (TabLayout) view.findViewById(R.id.circle_tab);
        circleVp = (ViewPager) view.findViewById(R.id.circle_vp);
        rightImgbtn = (ImageView) view.findViewById(R.id.circle_right_imgbtn);
        rightImgbtn.setOnClickListener(this);
        initViewPager();
    }

    /**
     * addTitle must fill titleList before the adapter is built. fcFragment must be assigned here
     * because onActivityResult calls it to refresh the feed.
     */
    private void initViewPager() {
        addTitle();
        List<Fragment> alFragment = new ArrayList<>();
        fcFragment = FriendCircleFragment.getInstance();
        mFragment = MessageFragment.getInstance();
        alFragment.add(fcFragment);
        alFragment.add(mFragment);

        // The page fragments are managed by the hosting activity's fragment manager, and titleList
        // supplies the tab labels in the same order as alFragment.
        circleVp.setAdapter(new ArtileViewPagerAdapter(getActivity().getSupportFragmentManager(), alFragment, titleList));
        circleTab.setupWithViewPager(circleVp);

        circleTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("contactsCircleF","onTabSelected: "+tab.getPosition());
                // Tab 0 is the circle feed, the only page that offers posting; INVISIBLE keeps the
                // button's space so surrounding views do not shift.
                if (tab.getPosition()==0){
                    rightImgbtn.setVisibility(View.VISIBLE);
                }else {
                    rightImgbtn.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 添加tab的名字
     */
    private void addTitle() {
        // Labels match the pager's fragments by index: circle feed first, messages second.
        titleList = new ArrayList<>();
        titleList.add("圈子");
        titleList.add("消息");
    }

    private ImageView rightImgbtn;

    private List<ImageItem> images;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.circle_right_imgbtn:

                // The dialog is shown before its window content is set, because AlertDialog
                // installs its own content when first shown and would replace a layout set
                // earlier.
                final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.dialog_carme);
                // Full width, wrapped height, bottom gravity and a transparent background make the
                // dialog sit as a sheet along the bottom of the screen; R.style.dialog supplies
                // its enter and exit animations.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setWindowAnimations(R.style.dialog);
                window.setGravity(Gravity.BOTTOM);
                window.setBackgroundDrawableResource(android.R.color.transparent);

                Button cancel = (Button) window.findViewById(R.id.cancel_tv);
                Button carme_tv = (Button)window.findViewById(R.id.carme_tv);
                Button xiangce_tv = (Button)window.findViewById(R.id.xiangce_tv);
                Button videoBtn = (Button)window.findViewById(R.id.video_btn);
                videoBtn.setVisibility(View.VISIBLE);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                carme_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each choice dismisses the dialog and then asks for permissions; its
                        // screen starts only from doAfterGrand, and a denial only shows a toast.
                        // The camera path asks for camera, audio recording and storage write
                        // permissions, while the album and video paths ask only for storage write.
                        dialog.dismiss();
                        mHelper.requestPermissions("请授予拍照权限！",
                                new PermissionHelper.PermissionListener() {
                                    @Override
                                    public void doAfterGrand(String... permissions) {
                                        pickPhotobg();
                                    }

                                    @Override
                                    public void doAfterDenied(String... permission) {
                                        ToastUtil.show(getContext(), "没有权限被拒绝了");
                                    }
                                }, Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                });
                xiangce_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        mHelper.requestPermissions("请授予读取相册权限！",
                                new PermissionHelper.PermissionListener() {
                                    @Override
                                    public void doAfterGrand(String... permissions) {
                                        takePhotobg();
                                    }

                                    @Override
                                    public void doAfterDenied(String... permission) {
                                        ToastUtil.show(getContext(), "没有权限被拒绝了");
                                    }
                                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    }
                });
                videoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        mHelper.requestPermissions("请授予读取权限！",
                                new PermissionHelper.PermissionListener() {
                                    @Override
                                    public void doAfterGrand(String... permissions) {
                                        pickVideo();
                                    }

                                    @Override
                                    public void doAfterDenied(String... permission) {
                                        ToastUtil.show(getContext(), "没有权限被拒绝了");
                                    }
                                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * The three request codes are distinct so onActivityResult can tell which screen answered: 100
     * is the multi-image picker, 101 is preview and 102 is the publish screen.
     */
    public static final int REQUEST_CODE_SELECT = 100;

    public static final int REQUEST_CODE_PREVIEW = 101;

    public static final int REQUEST_CODE_PHOTO = 102;

    /**
     * Opens the album grid in multi-select mode with a limit of nine images, and the selection
     * comes back under REQUEST_CODE_SELECT. ImagePicker is a shared singleton, so these settings
     * stay set on it after this call.
     */
    private void takePhotobg() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(9);
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        startActivityForResult(intent,REQUEST_CODE_SELECT);
    }


    private void pickPhotobg() {
        // Launches the camera capture screen for a result under request code 0.
        Intent intent = new Intent(getContext(), CameraCircleActivity.class);
        startActivityForResult(intent, 0);
    }

    private void pickVideo() {
        // The video chooser is started without a result, so nothing from it reaches
        // onActivityResult.
        Intent intent = new Intent(getActivity(), TCVideoChooseActivity.class);
        startActivity(intent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is picked by result code first: RESULT_CODE_ITEMS with REQUEST_CODE_SELECT,
        // then result code 1005 with REQUEST_CODE_PREVIEW. Only when neither result code matches
        // is REQUEST_CODE_PHOTO checked.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // The picked images arrive as a serializable list and are re-sent to
                // PublishPhotoActivity as a parcelable list under "images"; null data or a null
                // list starts nothing.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null){
                    Intent intent = new Intent(getContext(),PublishPhotoActivity.class);
                    intent.putParcelableArrayListExtra("images", (ArrayList<? extends Parcelable>) images);
                    startActivityForResult(intent,REQUEST_CODE_PHOTO);
                }
            }
        } else if (resultCode == 1005) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // Same hand-off as the picker branch, but the list is read from the
                // "extra_image_items" extra.
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null){
                    Intent intent = new Intent(getContext(),PublishPhotoActivity.class);
                    intent.putParcelableArrayListExtra("images", (ArrayList<? extends Parcelable>) images);
                    startActivityForResult(intent,REQUEST_CODE_PHOTO);
                }
            }
        }else if (requestCode==REQUEST_CODE_PHOTO){
            // Only a successful publish refreshes the circle feed; any other result leaves it
            // unchanged.
            if (resultCode == Activity.RESULT_OK){
                fcFragment.updataCircle();
            }
        }
    }
}
