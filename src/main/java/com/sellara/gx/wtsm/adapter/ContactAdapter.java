package com.sellara.gx.wtsm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellara.gx.wtsm.BaseActivity;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.PinYingResult;
import com.sellara.gx.wtsm.ui.CircleImageView;
import com.sellara.gx.wtsm.utils.SharedData;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Contact rows with an invite button. names holds the contacts, map gives each name's mobile, and token
 * goes with every invite. A row whose mobile appears in the cached "py" card list shows 已邀请 with
 * its button disabled.
 */
public class ContactAdapter extends BaseAdapter {
    private String token;
    private Map<String, String> map;
    private String result;

    class ViewHolder {
        CircleImageView contact_civ;
        TextView contact_name_tv;
        LinearLayout yaoqing_bt;
        TextView bt;

    }

    private List<String> names;
    private Context context;

    public ContactAdapter(Context context, List<String> names, Map<String, String> map, String token) {
        this.context = context;
        this.names = names;
        this.map = map;
        this.token = token;

    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Without a stored "py" entry (no card box loaded yet, e.g. before a login) result stays
        // null, fromJson returns null and no row shows as invited. An empty entry keeps the result
        // parsed for an earlier row.
        if (!TextUtils.isEmpty(SharedData.getInstance().getString("py"))) {
            result = SharedData.getInstance().getString("py");
        }
        // The cached JSON is parsed again for every row bound.
        Gson gson = new Gson();
        PinYingResult cardBox = gson.fromJson(result, PinYingResult.class);
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_contact, null);
            holder.contact_civ = (CircleImageView) convertView.findViewById(R.id.contact_civ);
            holder.contact_name_tv = (TextView) convertView.findViewById(R.id.contact_name_tv);
            holder.yaoqing_bt = (LinearLayout) convertView.findViewById(R.id.yaoqing_bt);
            holder.bt = (TextView) convertView.findViewById(R.id.bt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row first shows the button as new. Cards with a null mobile are skipped. A
        // mobile equal to this name's mobile marks the row invited.
        holder.bt.setBackgroundResource(R.color.colorPrimary);
        holder.bt.setText("邀请");
        holder.yaoqing_bt.setEnabled(true);
        for (int i = 0; cardBox != null && i < cardBox.getData().getCard_list().size(); i++) {
            if (cardBox.getData().getCard_list().get(i).getMobile() != null) {
                if (cardBox.getData().getCard_list().get(i).getMobile().equals(map.get(names.get(position)))) {
                    Log.e("Phone=================", cardBox.getData().getCard_list().get(i).getMobile() + "=====" + map.get(names.get(position)) + "bList.get(position)" + names.get(position));
                    holder.bt.setBackground(null);
                    holder.bt.setText("已邀请");
                    holder.yaoqing_bt.setEnabled(false);
                }
            }
        }
        // A tap marks the row invited at once, without waiting for the request's result.
        holder.yaoqing_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requset(names.get(position));
                holder.bt.setBackground(null);
                holder.bt.setText("已邀请");
                holder.yaoqing_bt.setEnabled(false);
            }
        });
        holder.contact_name_tv.setText(names.get(position));
        return convertView;
    }

    /**
     * name must be a key of map, because Log.e at the end throws on a null message. Name, mobile and
     * token are sent as body parameters of a GET with cookies off.
     */
    private void requset(String name) {
        String phone = map.get(name);
        String invite_name_url = BaseActivity.Url + "/card/ajax_invite";
        RequestParams params_invite_name = new RequestParams(invite_name_url);
        params_invite_name.addBodyParameter("token", token);
        params_invite_name.addBodyParameter("name", name);
        params_invite_name.addBodyParameter("mobile", phone);
        params_invite_name.setUseCookie(false);
        // The call is asynchronous and its callbacks only log, so the row's state never depends on
        // the reply.
        x.http().get(params_invite_name, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("商脉Result", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("商脉Result", String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
        Log.e("TAG", phone);


    }
}
