/*
 * Feeds a sticky-header list of car series grouped by producer. update() converts each producer
 * and series name to upper-case pinyin, records a section start wherever the producer pinyin
 * changes, sorts each section by name pinyin, and derives section labels. Headers show the raw
 * producer text, rows show the series name, and getSectionForPosition decides both the header id
 * and whether a row's divider is hidden. Only update() builds the section arrays, so it must run
 * before the list is shown even when the two-argument constructor already set the list.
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
import com.garritro.zszjc.bean.CarSeries;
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
 * 车系列表Adapter
 */
public class CarSeriesListAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    private Context mContext;
    /**
     * Backing data; update() writes pinyin fields into its items and reorders it in place inside
     * each section.
     */
    private List<CarSeries> list = null;
    /**
     * Section start positions; null until update() runs.
     */
    private int[] mSectionIndices;
    private String[] mSectionLetters;//每一个item的tag

    public CarSeriesListAdapter(Context context) {
        this.mContext = context;
    }

    public CarSeriesListAdapter(Context context, List<CarSeries> list) {
        this.mContext = context;
        // Stores the list without computing pinyin or sections; getView and the section methods
        // read mSectionIndices, which only update() fills.
        this.list = list;
    }

    public void update(List<CarSeries> list) {
        this.list = list;
        // 根据a-z进行排序源数据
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
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        if (list != null && list.size() > 0) {
            // producerPy holds the full producer pinyin, not a first letter, so each run of one
            // producer forms its own section; AUDI,AUDI,BMW gives starts {0,2}.
            String lastChar = list.get(0).getProducerPy();
            sectionIndices.add(0);
            for (int i = 1; list != null && i < list.size(); i++) {
                if (!list.get(i).getProducerPy().equals(lastChar)) {
                    lastChar = list.get(i).getProducerPy();
                    sectionIndices.add(i);
                }
            }
        }
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        // Each section is sorted by namePy only within its own range, so the computed starts stay
        // valid; subList views write the order back into list.
        if (sectionIndices.size() == 1) {
            Collections.sort(list, new PinyinComparator2());
        } else if (sectionIndices.size() > 1) {
            for (int i = 1; i < sectionIndices.size(); i++) {
                List sublist = list.subList(sectionIndices.get(i - 1), sectionIndices.get(i));
                Collections.sort(sublist, new PinyinComparator2());
            }
            List sublist = list.subList(sectionIndices.get(sectionIndices.size() - 1), list.size());
            Collections.sort(sublist, new PinyinComparator2());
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
            for (int i = 0; list != null && i < mSectionIndices.length; i++) {
                // Labels are the producerPy of each section's first item.
                letters[i] = String.valueOf(list.get(mSectionIndices[i]).getProducerPy());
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
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_car_series, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.tvCarSeries = view.findViewById(R.id.tv_car_series);
            viewHolder.line = view.findViewById(R.id.line_horizontal);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        /**
         * 根据position获取分类的首字母的char，
         * 表示第几组
         */
        if (mSectionIndices.length == 1) {
            viewHolder.line.setVisibility(View.VISIBLE);
        } else {
            if (getSectionForPosition(position) + 1 < mSectionIndices.length) {
                int sections_index = position;
                // The divider hides on the last row before the next section start; with starts
                // {0,4}, row 3 hides it (3 is not < 3) and row 2 shows it, while rows of the last
                // section always show it.
                if (sections_index < mSectionIndices[getSectionForPosition(position) + 1] - 1) {
                    viewHolder.line.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.line.setVisibility(View.GONE);
                }
            } else {//此时position在最后一组中
                viewHolder.line.setVisibility(View.VISIBLE);
            }
        }

        viewHolder.tvCarSeries.setText(this.list.get(position).getName());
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
        // An empty list gives 0; out-of-range section indices are clamped to the first or last
        // section.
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
        // With starts {0,4,9}, position 6 stops at 9 and returns 1, position 12 returns 2, and a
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

        // Header shows the raw producer while grouping uses producerPy, so different producers
        // that both fall back to "#" and sit next to each other form one section.
        headerViewHolder.tvFirstLetter.setText(list.get(position).getProducer());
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
    private void filledData(List<CarSeries> list) {
        CarSeries carSeries;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                carSeries = list.get(i);
                // 汉字转换成拼音
                String pinyin = getPinYin(carSeries.getProducer());
                carSeries.setNamePy(getPinYin(carSeries.getName()));
                // producerPy is the whole upper-case pinyin when it starts with a Latin letter,
                // else "#"; producer Audi gives AUDI, while 4S or an empty conversion gives #.
                if (TextUtils.isEmpty(pinyin)) {
                    carSeries.setProducerPy("#");
                } else {
                    // 正则表达式，判断首字母是否是英文字母
                    if (pinyin.subSequence(0, 1).toString().matches("[A-Z]") ||
                            pinyin.subSequence(0, 1).toString().matches("[a-z]")) {
                        carSeries.setProducerPy(pinyin);
                    } else {
                        carSeries.setProducerPy("#");
                    }
                }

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
        t1 = src.toCharArray();
        String[] t2 = new String[t1.length];
        HanyuPinyinOutputFormat t3 = new HanyuPinyinOutputFormat();
        t3.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        t3.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        t3.setVCharType(HanyuPinyinVCharType.WITH_V);
        String t4 = "";
        int t0 = t1.length;
        try {
            // Chinese characters become their first toneless lower-case reading and other
            // characters are copied; a character with no reading discards the text collected so
            // far.
            for (int i = 0; i < t0; i++) {
                // 判断能否为汉字字符
                if (java.lang.Character.toString(t1[i]).matches(
                        "[\\u4E00-\\u9FA5]+")) {
                    t2 = PinyinHelper.toHanyuPinyinStringArray(t1[i], t3);// 将汉字的几种全拼都存到t2数组中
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
            // Any exception during conversion makes the result an empty string before
            // upper-casing.
            t4 = "";
        }
        return t4.toUpperCase();
    }

    private class PinyinComparator2 implements Comparator<CarSeries> {

        @Override
        public int compare(CarSeries o1, CarSeries o2) {
            // Orders by namePy: equal values give 0, "@" sorts first, "#" sorts last, others
            // follow String.compareTo; namePy is never null here because filledData always sets it
            // from getPinYin.
            if (o1.getNamePy().equals(o2.getNamePy())) {
                return 0;
            } else if (o1.getNamePy().equals("@")
                    || o2.getNamePy().equals("#")) {
                return -1;
            } else if (o1.getNamePy().equals("#")
                    || o2.getNamePy().equals("@")) {
                return 1;
            } else {
                return o1.getNamePy().compareTo(o2.getNamePy());
            }
        }
    }

    /**
     * 用来对首字母进行排序
     */
    private class PinyinComparator implements Comparator<CarSeries> {

        @Override
        public int compare(CarSeries o1, CarSeries o2) {
            // Same ordering as PinyinComparator2 but on producerPy, so "#" producers sort after
            // all lettered ones.
            if (o1.getProducerPy().equals(o2.getProducerPy())) {
                return 0;
            } else if (o1.getProducerPy().equals("@")
                    || o2.getProducerPy().equals("#")) {
                return -1;
            } else if (o1.getProducerPy().equals("#")
                    || o2.getProducerPy().equals("@")) {
                return 1;
            } else {
                return o1.getProducerPy().compareTo(o2.getProducerPy());
            }
        }
    }

    /*ViewHolder for the item of the listview*/
    class ViewHolder {
        TextView tvCarSeries;//车系名称
        View line;//横向分割线
    }

    /*ViewHolder for the header of a group*/
    class HeaderViewHolder {
        TextView tvFirstLetter;
    }
}
