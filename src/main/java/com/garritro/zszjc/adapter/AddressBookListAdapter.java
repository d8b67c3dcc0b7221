/*
 * Shows a teacher list grouped under sticky letter headers and supplies a letter index for fast
 * scrolling. Each time data arrives, filledData first reduces every item's first letter to one
 * uppercase letter or "#". The list is then sorted by that letter, and the section start positions
 * and letters are derived from the sorted order. getView, getHeaderId, getSectionForPosition and
 * getPositionForSection all read those arrays, so they depend on the list and the arrays being
 * rebuilt together. getPinYin is a separate static helper that turns Chinese text into uppercase
 * pinyin.
 */
package com.garritro.zszjc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.garritro.zszjc.R;
import com.garritro.zszjc.bean.TeacherChecked;
import com.garritro.zszjc.view.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 讲师选择
 */
public class AddressBookListAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private Context mContext;
    private List<TeacherChecked> list = null;
    private int[] mSectionIndices;
    private String[] mSectionLetters;
    private int pageType;


    /**
     * Leaves list and both section arrays null until update supplies data, and getCount reports 0
     * while list is null.
     */
    public AddressBookListAdapter(Context context,int pageType) {
        this.pageType = pageType;
        this.mContext = context;
    }

    public AddressBookListAdapter(Context mContext, List<TeacherChecked> list,int pageType) {
        this.mContext = mContext;
        this.list = list;
        this.pageType = pageType;
        // filledData must run before sorting and building sections, because the comparator and the
        // section code read only the normalised first letter. It changes the caller's items in
        // place.
        filledData(list);

        if (list != null && list.size() > 0) {
            Collections.sort(list, new PinyinComparator());
        }

        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
    }

    /**
     * Replaces the data and repeats the constructor's normalise, sort and index steps. The caller
     * must still notify the list view itself.
     */
    public void update(List<TeacherChecked> list) {
        this.list = list;
        filledData(list);
        if (list != null && list.size() > 0) {
            Collections.sort(list, new PinyinComparator());
        }

        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
    }

    /**
     * Records the position where each new first letter begins, for example letters A,A,B,D give
     * [0,2,3]. This only works because the list is already sorted, so each letter's rows are
     * contiguous.
     */
    private int[] getSectionIndices() {

        ArrayList<Integer> sectionIndices = new ArrayList<>();


        if (list != null && list.size() > 0) {
            char lastFirstChar = list.get(0).getCarBrand().getFirstLetter().charAt(0);
            sectionIndices.add(0);
            for (int i = 1; (list != null) && (i < list.size()); i++) {
                if (list.get(i).getCarBrand().getFirstLetter().charAt(0) != lastFirstChar) {
                    lastFirstChar = list.get(i).getCarBrand().getFirstLetter().charAt(0);
                    sectionIndices.add(i);
                }
            }
        }

        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }

        return sections;
    }

    /**
     * Takes the letter at each section start, so [0,2,3] over A,A,B,D gives ["A","B","D"].
     */
    private String[] getSectionLetters() {
        String[] letters = null;
        if (mSectionIndices != null) {
            letters = new String[mSectionIndices.length];
            for (int i = 0; (list != null) && (i < mSectionIndices.length); i++) {
                letters[i] = String.valueOf(list
                        .get(mSectionIndices[i]).getCarBrand().getFirstLetter()
                        .charAt(0));
            }
        }
        return letters;
    }

    @Override
    public int getCount() {
        return (list != null) && (list.size() > 0) ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_teacher, parent, false);
            holder = new ViewHolder();
            holder.ivCarIcon = (ImageView) convertView.findViewById(R.id.iv_car_icon);
            holder.tvCarBrand = (TextView) convertView.findViewById(R.id.tv_car_brand);
            holder.line = convertView.findViewById(R.id.line_horizontal);
            holder.ivIsCheck = (ImageView) convertView.findViewById(R.id.iv_ischeck);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A row's divider is hidden on the last row of its section and on the last row of the
        // list. For example, with sections [0,2,3], position 1 is in section 0; the next section
        // starts at 2, and 1 < 2-1 fails, so the divider is GONE.
        if(getSectionForPosition(position)+1 < mSectionIndices.length){
            if(position < mSectionIndices[getSectionForPosition(position)+1]-1){
                holder.line.setVisibility(View.VISIBLE);
            } else {
                holder.line.setVisibility(View.GONE);
            }
        } else {
            if(position < list.size()-1) {
                holder.line.setVisibility(View.VISIBLE);
            } else {
                holder.line.setVisibility(View.GONE);
            }
        }

        if(list.get(position).ischecked()){
            holder.ivIsCheck.setImageResource(R.mipmap.btn_selected_h);
        } else {
            holder.ivIsCheck.setImageResource(R.mipmap.btn_selected_n);
        }
        holder.tvCarBrand.setText(list.get(position).getCarBrand().getName());

        return convertView;
    }

    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    /**
     * An out-of-range section index is clamped to the first or last section. With no sections,
     * position 0 is returned.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (mSectionIndices.length == 0) {
            return 0;
        }

        if (sectionIndex >= mSectionIndices.length) {
            sectionIndex = mSectionIndices.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return mSectionIndices[sectionIndex];
    }

    /**
     * Finds the first section that starts after the position and returns the section before it.
     * For example, position 1 over [0,2,3] returns 0, and any position at or past 3 returns the
     * last section, 2.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_brand_header, parent, false);
            holder = new HeaderViewHolder();
            holder.tvFirstLetter = (TextView) convertView.findViewById(R.id.tv_first_letter);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        holder.tvFirstLetter.setText(list.get(position).getCarBrand().getFirstLetter().subSequence(0, 1));

        return convertView;
    }

    /**
     * The header id is the character code of the first letter, so every row with the same letter
     * shares one sticky header.
     */
    @Override
    public long getHeaderId(int position) {
        return list.get(position).getCarBrand().getFirstLetter().subSequence(0, 1) != null ?
                (long) list.get(position).getCarBrand().getFirstLetter().subSequence(0, 1).charAt(0) : position;
    }

    /**
     * Normalises each first letter, for example "zhang" becomes "Z", and an empty value or "1abc"
     * becomes "#".
     */
    private void filledData(List<TeacherChecked> list) {
        if(list != null) {
            for (TeacherChecked item : list) {
                String pinyin = item.getCarBrand().getFirstLetter();
                if (TextUtils.isEmpty(pinyin)) {
                    item.getCarBrand().setFirstLetter("#");
                } else if (pinyin.subSequence(0, 1).toString().matches("[A-Z]") || pinyin.subSequence(0, 1).toString().matches("[a-z]")) {
                    item.getCarBrand().setFirstLetter(pinyin.toUpperCase().substring(0, 1));
                } else {
                    item.getCarBrand().setFirstLetter("#");
                }
            }
        }
    }

    /**
     * Orders entries by first letter only, with "@" ahead of everything and "#" after everything.
     * For example, comparing "B" with "#" returns -1, so B comes first. Letters that are equal
     * compare as 0, and Collections.sort is stable, so rows under one letter keep their incoming
     * order.
     */
    private class PinyinComparator implements Comparator<TeacherChecked> {
        @Override
        public int compare(TeacherChecked o1, TeacherChecked o2) {
            if (o1.getCarBrand().getFirstLetter().equals(o2.getCarBrand().getFirstLetter())) {
                return 0;
            } else if (o1.getCarBrand().getFirstLetter().equals("@") || o2.getCarBrand().getFirstLetter().equals("#")) {
                return -1;
            } else if (o1.getCarBrand().getFirstLetter().equals("#") || o2.getCarBrand().getFirstLetter().equals("@")) {
                return 1;
            } else {
                return o1.getCarBrand().getFirstLetter().compareTo(o2.getCarBrand().getFirstLetter());
            }
        }
    }

    /**
     * 获取汉字拼音
     */
    public static String getPinYin(String Zh) {
        // Each character in the range U+4E00 to U+9FA5 is replaced by its first pinyin reading in
        // lowercase, without tone, with "v" for ü. Any other character is appended unchanged, so
        // "张a" gives "ZHANGA".
        char[] t1 = Zh.toCharArray();
        String[] t2 = new String[t1.length];
        HanyuPinyinOutputFormat t3 = new HanyuPinyinOutputFormat();
        t3.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        t3.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        t3.setVCharType(HanyuPinyinVCharType.WITH_V);
        String t4 = "";
        try {
            for (char t0 : t1) {
                if (Character.toString(t0).matches("[\\u4E00-\\u9FA5]+")) {
                    t2 = PinyinHelper.toHanyuPinyinStringArray(t0, t3);
                    if (t2 != null && !t2.equals("")) {
                        t4 += t2[0];
                    } else {
                        // When a Chinese character has no reading, everything built so far is
                        // discarded and conversion continues from an empty string.
                        t4 = "";
                    }
                } else {
                    t4 += Character.toString(t0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the conversion makes the method return an empty string.
            t4 = "";
        }

        return t4.toUpperCase();
    }

    class HeaderViewHolder {
        TextView tvFirstLetter;
    }

    class ViewHolder {
        ImageView ivCarIcon;
        TextView tvCarBrand;
        View line;
        ImageView ivIsCheck;
    }

}
