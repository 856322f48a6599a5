// Stand-in for Android-PickerView (not served by Maven): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Up to three wheels of options. setPicker links them (the second lists the children of the
 * first's pick, the third those of the second's); setNPicker keeps them independent.
 * returnData() hands the three indexes to the OnOptionsSelectListener.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView[] wheels = new WheelView[3];
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private List<T> nItems2;
    private List<T> nItems3;
    private boolean linked;

    public OptionsPickerView(PickerOptions options) {
        super(options.context);
        mPickerOptions = options;
        initViews();
        if (options.customListener == null) {
            addDefaultTopBar(this::returnData);
        } else {
            options.customListener.customLayout(LayoutInflater.from(context).inflate(options.layoutRes, contentContainer));
        }
        LinearLayout row = findOrAddWheelRow("optionspicker");
        String[] labels = {options.label1, options.label2, options.label3};
        for (int i = 0; i < 3; i++) {
            final int column = i;
            WheelView wheel = new WheelView(context);
            wheel.setTextSize(options.textSizeContent);
            wheel.setLabel(labels[i]);
            wheel.isCenterLabel(options.isCenterLabel);
            wheel.setDividerColor(options.dividerColor);
            wheel.setDividerType(options.dividerType);
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheel.setTextColorOut(options.textColorOut);
            wheel.setTextColorCenter(options.textColorCenter);
            wheel.setItemsVisibleCount(options.itemsVisibleCount);
            wheel.setAlphaGradient(options.isAlphaGradient);
            wheel.setGravity(options.textGravity);
            // The cyclic1 to cyclic3 options are never applied to these wheels, while the
            // library's OptionsPickerView hands them to its wheels so they can loop.
            wheel.setVisibility(View.GONE);
            wheel.setOnItemSelectedListener(index -> onWheelSelected(column));
            row.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1));
            wheels[i] = wheel;
        }
    }

    private static <E> WheelAdapter<E> adapter(final List<E> list) {
        return new WheelAdapter<E>() {
            @Override
            public int getItemsCount() {
                return list == null ? 0 : list.size();
            }

            @Override
            public E getItem(int index) {
                return list.get(index);
            }

            @Override
            public int indexOf(E o) {
                return list.indexOf(o);
            }
        };
    }

    private static <E> List<E> at(List<List<E>> lists, int index) {
        return lists == null || index < 0 || index >= lists.size() ? null : lists.get(index);
    }

    private void fill(int column, List<?> list, int selected) {
        wheels[column].setVisibility(list == null ? View.GONE : View.VISIBLE);
        wheels[column].setAdapter(adapter(list));
        wheels[column].setCurrentItem(selected);
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        linked = true;
        items1 = options1;
        items2 = options2;
        items3 = options3;
        setSelectOptions(mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3);
    }

    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        linked = false;
        items1 = options1;
        nItems2 = options2;
        nItems3 = options3;
        setSelectOptions(mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        fill(0, items1, option1);
        if (linked) {
            fill(1, at(items2, wheels[0].getCurrentItem()), option2);
            fill(2, at(at(items3, wheels[0].getCurrentItem()), wheels[1].getCurrentItem()), option3);
        } else {
            fill(1, nItems2, option2);
            fill(2, nItems3, option3);
        }
    }

    private void onWheelSelected(int column) {
        if (linked && column < 2) {
            int second = column == 0 && !mPickerOptions.isRestoreItem ? 0 : wheels[1].getCurrentItem();
            setSelectOptions(wheels[0].getCurrentItem(), column == 0 ? second : wheels[1].getCurrentItem(), 0);
        }
        if (mPickerOptions.optionsSelectChangeListener != null) {
            mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(
                    wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem());
        }
    }

    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(
                    wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), clickView);
        }
    }
}
