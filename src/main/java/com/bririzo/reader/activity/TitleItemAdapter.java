/*
 * List adapter that shows one line per Question: the title, or a shortened form of the content
 * when the title is empty. Each line is coloured with the shared text colour from SysData. A null
 * list acts as empty, so getCount returns 0 and no text is bound.
 */
package com.bririzo.reader.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bririzo.helper.R;
import com.bririzo.helper.app.SysData;
import com.bririzo.helper.config.Question;

import java.util.List;

public final class TitleItemAdapter extends BaseAdapter {
    private Context context;
    private List<Question> items;
    /**
     * Holds the text view of the row bound most recently; it is reassigned on every getView call
     * and is not kept per row.
     */
    private TextView titleView;

    public TitleItemAdapter(Context context, List<Question> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return items == null ? 0 : position;
    }

    @SuppressLint("InflateParams")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated without a parent only when there is no recycled view; recycled rows
        // are simply rebound below.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.reader_title_item, null);
        }
        if (items != null) {
            Question question = items.get(position);
            titleView = (TextView)convertView.findViewById(R.id.title_item_name);
            // 标题优先，没有标题用内容
            String title = "";
            // Content longer than 30 characters is cut to its first 29 plus "...", so a
            // 40-character body shows 29 characters and the ellipsis. Content of exactly 30
            // characters is shown whole.
            if (question.title.length() == 0) {
                if (question.content.length() > 30) {
                    title = question.content.substring(0, 29) + "...";
                } else {
                    title = question.content;
                }
            } else {
                title = question.title;
            }
            titleView.setText(title);

            if (titleView != null) {
                // 颜色跟随
                titleView.setTextColor(SysData.getTextColor());
            }
        }
        return convertView;
    }
}
