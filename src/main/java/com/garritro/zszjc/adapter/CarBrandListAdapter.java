/*
 * Shows PersonChecked entries grouped under sticky letter headers with a side index, keyed by the
 * first letter stored in each entry's car brand. The list-taking constructor and update share one
 * pipeline. filledData rewrites each first letter to a single uppercase letter or "#",
 * PinyinComparator sorts the list in place, getSectionIndices records where each letter group
 * starts, and getSectionLetters reads those starts back. getView, getHeaderView, getHeaderId and
 * the SectionIndexer methods all depend on the list staying sorted and on the two section arrays
 * matching it. getPinYin is a standalone static helper that turns Chinese characters into toneless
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
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.garritro.zszjc.R;
import com.garritro.zszjc.bean.PersonChecked;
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
 * 通讯录
 */
public class CarBrandListAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * Backing list held by reference. filledData rewrites first letters inside its entries and
     * sorting reorders it, so the caller's list changes too.
     */
    private List<PersonChecked> list = null;

    private Context mContext;
    /**
     * Start position of each letter group in the sorted list. For example, first letters A, A, B,
     * # give [0, 2, 3].
     */
    private int[] mSectionIndices;
    /**
     * Letter of each group, parallel to mSectionIndices; the example above gives ["A", "B", "#"].
     */
    private String[] mSectionLetters;

    private int pageType;


    /**
     * Leaves the list and both section arrays null. getCount then reports 0, and update must run
     * before any rows appear.
     */
    public CarBrandListAdapter( Context mContext,int pageType) {
        this.pageType = pageType;
        this.mContext = mContext;
    }



    public CarBrandListAdapter(Context mContext, List<PersonChecked> list,int pageType) {
        this.mContext = mContext;
        this.list = list;
        this.pageType = pageType;
        // Normalising must come before sorting, since the comparator compares the rewritten
        // letters.
        filledData(list);

        // 根据a-z进行排序
        if (list != null && list.size() > 0) {
            Collections.sort(list, new PinyinComparator());
        }
        // Indices are computed before letters because getSectionLetters reads mSectionIndices.
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
    }


    /**
     * Replaces the list and reruns the same normalise, sort and section steps as the constructor.
     */
    public void update(List<PersonChecked> list) {
        this.list = list;
        filledData(list);

        // 根据a-z进行排序
        if (list != null && list.size() > 0) {
            Collections.sort(list, new PinyinComparator());
        }
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
    }

    /**
     * Walks the sorted list once and adds an index whenever the first character differs from the
     * previous group's. A null or empty list yields an empty array.
     */
    private int[] getSectionIndices() {
        ArrayList<Integer> sectionIndices = new ArrayList<>();

        if (list != null && list.size() > 0) {
            char lastFirstChar = list.get(0).getCarBrand().getFirstLetter().charAt(0);
            sectionIndices.add(0);

            for (int i = 1; list != null && i < list.size(); i++) {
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
     * Each letter is the first character of the entry at a group's start index, so the array has
     * the same length and order as mSectionIndices.
     */
    private String[] getSectionLetters() {
        String[] letters = null;
        if (mSectionIndices != null) {
            letters = new String[mSectionIndices.length];
            for (int i = 0; list != null && i < mSectionIndices.length; i++) {
                letters[i] = String.valueOf(list.get(mSectionIndices[i]).getCarBrand().getFirstLetter()
                        .charAt(0));
            }
        }
        return letters;
    }

    public int getCount() {
        if (this.list != null && this.list.size() > 0) {
            return this.list.size();
        } else {
            return 0;
        }
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // 有缓存，减少引用
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_brand, parent, false);
            holder = new ViewHolder();
            holder.ivCarIcon = convertView.findViewById(R.id.iv_car_icon);
            holder.tvCarBrand = convertView.findViewById(R.id.tv_car_brand);
            holder.line = convertView.findViewById(R.id.line_horizontal);
            holder.ivIsCheck = convertView.findViewById(R.id.iv_ischeck);
            holder.rlItem = convertView.findViewById(R.id.rl_item);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The divider shows on every row except the last of its section. With starts [0, 2, 3],
        // row 0 shows it (0 < 2 − 1), row 1 hides it, and in the final section only the list's
        // last row hides it.
        int nextSectionPosition = getSectionForPosition(position) + 1;
        if (nextSectionPosition < mSectionIndices.length) {
            if (position < mSectionIndices[nextSectionPosition] - 1) {
                holder.line.setVisibility(View.VISIBLE);
            } else {
                holder.line.setVisibility(View.GONE);
            }
        } else {
            if (position < list.size() - 1) {
                holder.line.setVisibility(View.VISIBLE);
            } else {
                holder.line.setVisibility(View.GONE);
            }
        }

        // The check image is set in both branches because the view may be recycled from a row in
        // the other state.
        if (list.get(position).ischecked()) {
            holder.ivIsCheck.setImageResource(R.mipmap.btn_selected_h);
        }else{
            holder.ivIsCheck.setImageResource(R.mipmap.btn_selected_n);
        }




        holder.tvCarBrand.setText(list.get(position).getCarBrand().getName());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    @Override
    public int getPositionForSection(int section) {
        // An empty list has no sections, so 0 is returned. Otherwise an out-of-range section
        // number is clamped to the first or last group.
        if (mSectionIndices.length == 0) {
            return 0;
        }

        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the group whose start is the last one not greater than position. With starts [0,
        // 2, 3], position 1 stops at i = 1 (1 < 2) and returns 0, while position 3 passes every
        // start and returns 2.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {

                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_brand_header, parent, false);
            holder = new HeaderViewHolder();
            holder.tvFirstLetter = convertView.findViewById(R.id.tv_first_letter);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The header text is the first character of the row's normalised letter, matching the id
        // from getHeaderId.
        holder.tvFirstLetter.setText(list.get(position).getCarBrand().getFirstLetter().subSequence(0, 1));
        return convertView;
    }

    /**
     * Remember that these have to be static, postion=1 should always return
     * the same Id that is.
     */
    public long getHeaderId(int position) {
        // return the first letter as ID because this is what
        // headers are based upon
        if (list.get(position).getCarBrand().getFirstLetter().subSequence(0, 1) != null) {
            // The character code serves as the header id, so all rows with the same letter share
            // one header; "B" gives 66.
            return list.get(position).getCarBrand().getFirstLetter().subSequence(0, 1).charAt(0);
        } else {
            return position;
        }
    }

    /**
     * Caches the header's text view in the view tag so that a recycled header skips findViewById.
     */
    class HeaderViewHolder {
        TextView tvFirstLetter;
    }

    /**
     * Same tag-based caching for item rows.
     */
    class ViewHolder {
        TextView tvCarBrand;
        ImageView ivCarIcon;
        ImageView ivIsCheck;
        RelativeLayout rlItem;
        View line;
    }

    /**
     * 填充数据
     *
     * @param list
     */
    private void filledData(List<PersonChecked> list) {
        // Entries are changed in place. An empty or null letter becomes "#". One starting with a
        // Latin letter becomes that letter uppercased ("bmw" gives "B"). Anything else, such as
        // "3x" or a Chinese character, becomes "#".
        if (list != null) {
            for (PersonChecked person : list) {
                String pinyin = person.getCarBrand().getFirstLetter();
                if (TextUtils.isEmpty(pinyin)) {
                    person.getCarBrand().setFirstLetter("#");
                    continue;
                }
                if (pinyin.subSequence(0, 1).toString().matches("[A-Z]")||pinyin.subSequence(0, 1).toString().matches("[a-z]")) {
                    person.getCarBrand().setFirstLetter(pinyin.toUpperCase().substring(0, 1));
                } else {
                    person.getCarBrand().setFirstLetter("#");
                }
            }
        }
    }

    /**
     * 获取汉语拼音
     *
     * @param src
     * @return
     */
    public static String getPinYin(String src) {
        // Each character in U+4E00–U+9FA5 is replaced by the first reading pinyin4j returns,
        // lowercase, toneless and with "v" for ü. Other characters are copied unchanged, and the
        // result is uppercased, so "a中" becomes "AZHONG". An exception during conversion makes the
        // method return "".
        char[] chars = src.toCharArray();
        String[] pinyins = new String[chars.length];
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        String output = "";
        try {
            for (char c : chars) {
                if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(c, format);
                    if (temp != null && !temp.equals("")) {
                        output += temp[0];
                    } else {
                        output = "";
                    }
                } else {
                    output += Character.toString(c);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return output.toUpperCase();
    }

    /**
     * Sorts "@" before everything and "#" after everything, and otherwise compares the letters as
     * strings. After filledData, groups therefore sort A to Z with "#" last.
     */
    private class PinyinComparator implements Comparator<PersonChecked> {

        @Override
        public int compare(PersonChecked o1, PersonChecked o2) {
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
}
