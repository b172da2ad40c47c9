/*
 * Shows one card: a head image loaded through Glide, plus name, company and position text. The
 * head image and both buttons share one click listener supplied at construction, and the caller
 * tells them apart by view id. onCreate inflates the layout and binds the views, so both setters
 * must run only after the dialog has been created, usually after show(); before that the view
 * fields are still null.
 */
package com.sellara.gx.wtsm.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellara.gx.wtsm.R;

public class CardShowDialog extends Dialog {

    /**
     * One listener shared by three views; it is fixed in the constructor and attached in initView,
     * so it cannot be swapped after creation.
     */
    private View.OnClickListener mOnClickListener;

    private ImageView cardHeadImg;
    private Button cardExchangeBtn, cardNextBtn;

    private TextView cardNameTv, cardCompanyTv, cardPositionTv;

    /**
     * Held so Glide can tie each image request to this context.
     */
    private Context context;

    public CardShowDialog(@NonNull Context context, View.OnClickListener onClickListener) {
        super(context);
        this.context = context;
        mOnClickListener = onClickListener;
    }

    public CardShowDialog(@NonNull Context context, int themeResId,
                          View.OnClickListener onClickListener) {
        super(context, themeResId);
        this.context = context;
        mOnClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_card_show);


        initView();
    }

    /**
     * Looks up every view once after setContentView; only the image and the two buttons are
     * clickable, and the text views are filled by setCardInformation.
     */
    private void initView() {
        cardHeadImg = (ImageView) findViewById(R.id.card_head_img);

        cardExchangeBtn = (Button) findViewById(R.id.card_exchange_btn);
        cardNextBtn = (Button) findViewById(R.id.card_next_btn);

        cardNameTv = (TextView) findViewById(R.id.card_name_tv);
        cardCompanyTv = (TextView) findViewById(R.id.card_company_tv);
        cardPositionTv = (TextView) findViewById(R.id.card_position_tv);

        cardHeadImg.setOnClickListener(mOnClickListener);
        cardExchangeBtn.setOnClickListener(mOnClickListener);
        cardNextBtn.setOnClickListener(mOnClickListener);
    }

    /**
     * Loads only the head image; the placeholder drawable shows until the URL has loaded.
     */
    public void setCardHeadImg(String headUrl) {
        Glide.with(context)
                .load(headUrl).placeholder(R.drawable.moren)
                .into(cardHeadImg);
    }

    /**
     * Loads the image the same way as setCardHeadImg, then fills the three text fields.
     */
    public void setCardInformation(String headUrl, String name, String company, String position) {
        Glide.with(context)
                .load(headUrl)
                .placeholder(R.drawable.moren)
                .into(cardHeadImg);
        // Every field is set, an empty or null one to no text, so a reused dialog never keeps the
        // previous card's value.
        cardNameTv.setText(name);
        cardCompanyTv.setText(company);
        cardPositionTv.setText(position);
    }
}
