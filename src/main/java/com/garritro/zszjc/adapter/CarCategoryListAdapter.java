/*
 * Feeds a sticky-header list of car categories, where rows are grouped into sections by runs of
 * equal model, each section is sorted by ascending price, and each row shows the original name and
 * a formatted price. The two-argument constructor and update() store the list, then compute the
 * section start indices, which also reorders the list in place inside each section, and only then
 * derive the section labels from those indices. getSectionForPosition drives both the row divider
 * in getView and the header id, so all rows of one section share one header. getPinYin is a static
 * helper that turns Chinese characters into upper-case pinyin.
 */
package com.garritro.zszjc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.garritro.zszjc.R;
import com.garritro.zszjc.bean.CarCategory;
import com.garritro.zszjc.utils.PriceUtils;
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
 * 车辆列表Adapter
 */
public class CarCategoryListAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    private Context mContext;
    /**
     * Backing data; it is sorted in place inside each section, so the list object the caller
     * passed is reordered too.
     */
    private List<CarCategory> list = null;
    /**
     * Start position of each section in ascending order, e.g. models A,A,B,C,C give {0,2,3}; null
     * until a list is supplied.
     */
    private int[] mSectionIndices;
    /**
     * Same length as mSectionIndices, holding the model of each section's first item.
     */
    private String[] mSectionLetters;//每一个item的tag

    /**
     * Leaves the list and section arrays null; getCount then returns 0 until update() supplies
     * data.
     */
    public CarCategoryListAdapter(Context context) {
        this.mContext = context;
    }

    public CarCategoryListAdapter(Context context, List<CarCategory> list) {
        this.mContext = context;
        this.list = list;
        filledData(list);
        // Indices must be computed before letters, because getSectionLetters reads mSectionIndices
        // and the list order that getSectionIndices leaves behind.
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
    }

    /**
     * Recomputes sections in the same order as the constructor; it does not call
     * notifyDataSetChanged itself.
     */
    public void update(List<CarCategory> list) {
        this.list = list;
        filledData(list);
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
    }

    /**
     * 对数据进行排序
     *
     * @return
     */
    private int[] getSectionIndices() {
        // A boundary is recorded wherever the model differs from the previous item's, so only
        // adjacent equal models share a section; models A,B,A give three sections {0,1,2}.
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        if (list != null && list.size() > 0) {
            String lastChar = list.get(0).getModel();
            sectionIndices.add(0);
            for (int i = 1; list != null && i < list.size(); i++) {
                if (!list.get(i).getModel().equals(lastChar)) {
                    lastChar = list.get(i).getModel();
                    sectionIndices.add(i);
                }
            }
        }
        // With a null or empty list no index is added and the result is an empty array, so later
        // lookups see zero sections.
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        // Sorting happens after the boundaries are found but only inside each range, so the
        // boundaries stay valid; subList views write the new order back into list.
        if (sectionIndices.size() == 1) {
            Collections.sort(list, new PriceComparator());
        } else if (sectionIndices.size() > 1) {
            for (int i = 1; i < sectionIndices.size(); i++) {
                List sublist = list.subList(sectionIndices.get(i - 1), sectionIndices.get(i));
                Collections.sort(sublist, new PriceComparator());
            }
            // The last section runs from its start to the end of the list and has no following
            // boundary, so it is sorted separately.
            List sublist = list.subList(sectionIndices.get(sectionIndices.size() - 1), list.size());
            Collections.sort(sublist, new PriceComparator());
        }
        return sections;
    }

    /**
     * 每一个item对应的tag
     *
     * @return
     */
    private String[] getSectionLetters() {
        String[] letters = null;
        if (mSectionIndices != null) {
            letters = new String[mSectionIndices.length];
            // For starts {0,2,3} over models A,A,B,C,C the labels are {A,B,C}.
            for (int i = 0; list != null && i < mSectionIndices.length; i++) {
                letters[i] = String.valueOf(list.get(mSectionIndices[i]).getModel());
            }
        }
        return letters;
    }

    @Override
    public int getCount() {

        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflates and caches child views only when no recycled view is given; otherwise reuses
        // the holder kept in the view's tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_car_category, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.tvCarCategory = view.findViewById(R.id.tv_car_category);
            viewHolder.tvCarPrice = view.findViewById(R.id.tv_car_price);
            viewHolder.line = view.findViewById(R.id.line_horizontal);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        /**
         * 根据position获取分类的首字母的char，
         * 表示第几组
         */
        if (getSectionForPosition(position) + 1 < mSectionIndices.length) {

            int sections_index = position;
            // The divider is hidden only on the last row before the next section starts; with
            // starts {0,3,5}, row 1 shows it (1 < 2) and row 2 hides it (2 is not < 2). Rows in
            // the final section always show it.
            if (sections_index < mSectionIndices[getSectionForPosition(position) + 1] - 1) {
                viewHolder.line.setVisibility(View.VISIBLE);
            } else {
                viewHolder.line.setVisibility(View.GONE);
            }
        } else {//此时position在最后一组中

            viewHolder.line.setVisibility(View.VISIBLE);
        }
        viewHolder.tvCarCategory.setText(this.list.get(position).getOriginalName());
        // Zero or negative prices show the fixed text 无 instead of a formatted number.
        if (list.get(position) != null && list.get(position).getPrice() > 0) {
            viewHolder.tvCarPrice.setText(PriceUtils.formatPrice(list.get(position).getPrice()) + "");
        } else {
            viewHolder.tvCarPrice.setText("无");
        }
        return view;
    }

    /**
     * 获取section上所需要装载的数据。1.新建类继承实现SectionIndex,创建方法getSections，返回值是需要装载的数据
     */
    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }


    /**
     * 2.根据分组索引获取该组第一个item的位置
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // No sections means an empty list, so 0 is returned; out-of-range section indices are
        // clamped to the first or last section.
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
     * 3.根据item的位置获取其所在的分组索引
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the section just before the first start greater than position; with starts
        // {0,3,5}, position 4 stops at 5 and returns 1, position 7 finds none and returns 2, and a
        // negative position returns -1.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return (i - 1);
            }
        }
        return mSectionIndices.length - 1;
    }

    /**
     * 获取header的View
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_brand_header, parent, false);
            headerViewHolder = new HeaderViewHolder();
            headerViewHolder.tvFirstLetter = convertView.findViewById(R.id.tv_first_letter);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }

        // Header text is the model of the row it is drawn for; rows of one section share a model,
        // so any of them gives the same text.
        headerViewHolder.tvFirstLetter.setText(list.get(position).getModel());
        return convertView;
    }

    /**
     * 获取header的Id，这里对应的是分组索引
     *
     * @return
     */
    @Override
    public long getHeaderId(int position) {
        // Rows with the same section index share one sticky header.
        return getSectionForPosition(position);
    }

    /**
     * 为ListView填充数据
     */
    private void filledData(List<CarCategory> list) {
        CarCategory carCategory;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                carCategory = list.get(i);
                String name = carCategory.getModel();
                if (TextUtils.isEmpty(name))
                    continue;

                carCategory.setModel(carCategory.getModel());


            }
        }
    }

    /**
     * 汉字转换为汉语拼音，英文字符不变
     *
     * @param src
     * @return
     */
    public static String getPinYin(String src) {
        char[] t1 = null;
        // src must not be null, since toCharArray runs outside the try block.
        t1 = src.toCharArray();
        String[] t2 = new String[t1.length];
        HanyuPinyinOutputFormat t3 = new HanyuPinyinOutputFormat();
        t3.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        t3.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        t3.setVCharType(HanyuPinyinVCharType.WITH_V);
        String t4 = "";
        int t0 = t1.length;
        try {
            // Each character in U+4E00 to U+9FA5 is replaced by the first reading pinyin4j
            // returns, lower case without tone marks and with v for ü; any other character is
            // copied unchanged, e.g. A6L stays A6L.
            for (int i = 0; i < t0; i++) {
                // 判断能否为汉字字符
                if (java.lang.Character.toString(t1[i]).matches(
                        "[\\u4E00-\\u9FA5]+")) {
                    t2 = PinyinHelper.toHanyuPinyinStringArray(t1[i], t3);// 将汉字的几种全拼都存到t2数组中
                    // If no reading is returned, the text collected so far is dropped and
                    // conversion continues with the next character.
                    if (t2 != null && !t2.equals("")) {
                        t4 += t2[0];// 取出该汉字全拼的第一种读音并连接到字符串t4后
                    } else
                        t4 = "";
                } else {
                    // 如果不是汉字字符，间接取出字符并连接到字符串t4后
                    t4 += java.lang.Character.toString(t1[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during conversion makes the result an empty string.
            t4 = "";
        }
        // The whole result is upper-cased, so both pinyin and Latin letters come out in capitals.
        return t4.toUpperCase();
    }

    private class PriceComparator implements Comparator<CarCategory> {


        @Override
        public int compare(CarCategory lhs, CarCategory rhs) {
            // Ascending by price; used to order the rows inside each section.
            return lhs.getPrice() - rhs.getPrice();
        }
    }


    /**
     * 用来对首字母进行排序
     */
    private class PinyinComparator implements Comparator<CarCategory> {

        @Override
        public int compare(CarCategory o1, CarCategory o2) {
            // Returns -1 whenever either model is empty; otherwise equal models give 0, "@" sorts
            // first, "#" sorts last, and the rest follow String.compareTo.
            if (!TextUtils.isEmpty(o1.getModel()) && !TextUtils.isEmpty(o2.getModel())) {
                if (o1.getModel().equals(o2.getModel())) {
                    return 0;
                } else if (o1.getModel().equals("@")
                        || o2.getModel().equals("#")) {
                    return -1;
                } else if (o1.getModel().equals("#")
                        || o2.getModel().equals("@")) {
                    return 1;
                } else {
                    return o1.getModel().compareTo(o2.getModel());
                }
            } else {
                return -1;
            }
        }
    }

    /*ViewHolder for the item of the listview*/
    class ViewHolder {
        TextView tvCarCategory;//车辆名称
        TextView tvCarPrice;//车辆价格
        View line;//横向分割线

    }

    /*ViewHolder for the header of a group*/
    class HeaderViewHolder {
        TextView tvFirstLetter;
    }
}
