/*
 * Backs a list of theme search results. Each row shows an icon picked by the theme's media type
 * and the theme's content after XYBUtils.decodeUnicodeEscapes. Results accumulate through
 * addThemes until clearThemes swaps in a fresh empty list for a new search.
 */
package com.xy.xyb.adapter.answers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.xyb.R;
import com.xy.xyb.model.answers.ThemeInfoModel;
import com.xy.xyb.util.XYBUtils;

import java.util.ArrayList;

public class AnswerSearchAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ThemeInfoModel> themes;

    /**
     * Indexed directly by getMediaType(), so only types 0 to 3 have an icon. Any other value
     * throws ArrayIndexOutOfBoundsException in getView.
     */
    private int[] iconIds = new int[]{
        R.mipmap.answer_search_text,
        R.mipmap.answer_search_image,
        R.mipmap.answer_search_voice,
        R.mipmap.answer_search_video};

    public AnswerSearchAdapter(Context context) {
        this.context = context;
        themes = new ArrayList<>();
    }

    public void addThemes(ArrayList<ThemeInfoModel> themes) {
        this.themes.addAll(themes);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so layout attributes on the item layout's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.answer_search_list_item, null);
        }

        // The views are looked up on every call because no holder is kept on the recycled row.
        ImageView ivType = (ImageView) convertView.findViewById(R.id.iv_answer_search_type);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_answer_search_title);

        ThemeInfoModel theme = getItem(position);

        ivType.setImageResource(iconIds[theme.getMediaType()]);
        //处理内容文字中的表情
        String content = XYBUtils.decodeUnicodeEscapes(theme.getContent());
        tvTitle.setText(content);

        return convertView;

    }

    @Override
    public ThemeInfoModel getItem(int position) {
        return themes.get(position);
    }

    /**
     * 清空问题搜索结果，更换新的搜索内容
     */
    public void clearThemes() {
        // Assigns a new list, so later addThemes calls never write into the old one.
        if (themes != null) {
            themes.clear();
            themes = null;
        }
        this.themes = new ArrayList<>();
        notifyDataSetChanged();
    }
}
