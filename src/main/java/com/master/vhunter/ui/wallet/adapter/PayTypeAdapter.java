/*
 * Supplies a fixed list of payment options to a ListView and marks one of them as chosen. The
 * constructor builds every row up front, an optional first row of type 4 when showLiudu is true
 * and then rows of type 2 and 3, and stores their number in count. getView reads the public
 * selected index on each bind, so a caller who changes it must redraw the list for the mark to
 * move.
 */
package com.master.vhunter.ui.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.wallet.bean.PayListItem;

import java.util.ArrayList;
import java.util.List;

public class PayTypeAdapter extends BaseAdapter {
    /**
     * Row index drawn with the selected image; 0 picks the first row, which is the type 4 row when
     * showLiudu is true and the type 2 row otherwise.
     */
    public int selected = 0;
    /**
     * Fixed at construction: 3 when showLiudu is true, 2 when it is false.
     */
    private int count;
    private Context context;
    private List<PayListItem> items;

    public PayTypeAdapter(Context context, boolean showLiudu, String liuDuMoney) {
        this.context = context;
        items = new ArrayList<PayListItem>();

        PayListItem item = new PayListItem();
        if (showLiudu) {
            item.mPayType = 4;
            item.mImgResId = R.drawable.pay_type_liudu;
            item.mStrResId = R.string.walletLiuduDescribe1;
            // Formatted text is stored only when an amount is given; otherwise mStrRes is not set
            // here and getView falls back to the raw string resource.
            if (!TextUtils.isEmpty(liuDuMoney)) {
                item.mStrRes = String.format(context.getString(R.string.walletLiuduDescribe1), liuDuMoney);
            }
            items.add(item);
        }
        // A fresh item for each row, since items holds references and reusing one object would
        // make the rows share their fields.
        item = new PayListItem();
        item.mPayType = 2;
        item.mImgResId = R.drawable.pay_type_alipay;
        item.mStrResId = R.string.walletAlipayDescribe;
        items.add(item);
        item = new PayListItem();
        item.mPayType = 3;
        item.mImgResId = R.drawable.pay_type_wx;
        item.mStrResId = R.string.walletWxDescribe;
        items.add(item);

        count = items.size();
    }

    public PayListItem getPayItem(int i) {
        return items.get(i);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int i) {
        return getPayItem(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.pay_list_item, null);
            vh.selectBox = (ImageView) view.findViewById(R.id.cbPay);
            vh.payTypeIcon = (ImageView) view.findViewById(R.id.ivPayType);
            vh.describe = (TextView) view.findViewById(R.id.tvPayDescribe);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        PayListItem item = getPayItem(i);
        // Both branches set the background, so a recycled row never keeps the mark from another
        // position.
        if (i == selected) {
            vh.selectBox.setBackgroundResource(R.drawable.list_select);
        } else {
            vh.selectBox.setBackgroundResource(R.drawable.list_select_no);
        }
        vh.payTypeIcon.setBackgroundResource(item.mImgResId);
        // Prefers the pre-formatted text; setText with mStrResId resolves the string resource by
        // its id.
        if (!TextUtils.isEmpty(item.mStrRes)) {
            vh.describe.setText(item.mStrRes);
        } else {
            vh.describe.setText(item.mStrResId);
        }
        return view;
    }

    private class ViewHolder {
        public ImageView selectBox;
        public ImageView payTypeIcon;
        public TextView describe;
    }
}
