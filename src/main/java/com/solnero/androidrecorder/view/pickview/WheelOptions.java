/*
 * Drives three wheel views, looked up by id in the given view, that show up to three levels of
 * nested lists. setItems installs the lists, hides wheels that have no data and wires listeners so
 * that turning the first wheel reloads the second from items2 at that index, then cascades through
 * listener2 to reload the third from items3. Each path ends by reporting the three indices to the
 * options-select listener. The style setters push one value to all three wheels. isLinkage is
 * never changed here, so the linked path is the one that runs. The select listener must be set
 * before setItems, or the third wheel gets no listener at all.
 */
package com.solnero.androidrecorder.view.pickview;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solnero.androidrecorder.R;

import picker.ContextProviders;
import picker.Translator;
import picker.UriUtil;

import java.util.List;

@SuppressWarnings("unchecked")
public class WheelOptions<T> {

    private View view;

    private WheelView wheel1;
    private WheelView wheel2;
    private WheelView wheel3;
    /**
     * items2.get(i) is the list shown on wheel2 while wheel1 is at i; items3.get(i).get(j) is the
     * list for wheel3 while wheel1 is at i and wheel2 at j.
     */
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    /**
     * Read by listener1 and listener2: when true, a child wheel goes back to 0 after its parent
     * changes.
     */
    private boolean isUnlinked;//是否取消关联
    private Translator listener1;
    private Translator listener2;
    private UriUtil optionsSelectListener;
    private boolean isLinkage = true;

    public WheelOptions(View view, boolean isUnlinked) {
        super();
        this.isUnlinked = isUnlinked;
        this.view = view;
        wheel1 = (WheelView) view.findViewById(R.id.options1);
        wheel2 = (WheelView) view.findViewById(R.id.options2);
        wheel3 = (WheelView) view.findViewById(R.id.options3);
    }

    /**
     * Order matters: wheel2's adapter depends on p1, and wheel3's on both p1 and p2, so parents
     * are set before their children are rebuilt. Each index must lie within its nested list, or
     * the get calls throw.
     */
    private void resetItems(int p1, int p2, int p3) {
        if (items1 != null)
            wheel1.setCurrentItem(p1);
        if (items2 != null) {
            wheel2.setAdapter(new ContextProviders(items2.get(p1)));
            wheel2.setCurrentItem(p2);
        }
        if (items3 != null) {
            wheel3.setAdapter(new ContextProviders(items3.get(p1).get(p2)));
            wheel3.setCurrentItem(p3);
        }
    }

    public void setTypeface(Typeface font) {
        wheel1.setTypeface(font);
        wheel2.setTypeface(font);
        wheel3.setTypeface(font);
    }

    /**
     * Reads the three positions and, when nested data exists, replaces any child index past the
     * end of the current branch with 0. Example: wheel1 at 2, items2.get(2) has 3 entries, wheel2
     * reports 5; since 5 > 2, result[1] becomes 0. A level with no data returns the wheel's raw
     * position.
     */
    public int[] getCurrentItems() {
        int[] currentItems = new int[3];
        currentItems[0] = wheel1.getCurrentItem();
        if (items2 != null && items2.size() > 0) {
            currentItems[1] = wheel2.getCurrentItem() > (items2.get(currentItems[0]).size() - 1) ?
                    0 : wheel2.getCurrentItem();
        } else {
            currentItems[1] = wheel2.getCurrentItem();
        }

        if (items3 != null && items3.size() > 0) {
            currentItems[2] = wheel3.getCurrentItem() > (items3.get(currentItems[0]).get
                    (currentItems[1])
                    .size() - 1) ? 0 : wheel3.getCurrentItem();
        } else {
            currentItems[2] = wheel3.getCurrentItem();
        }
        return currentItems;
    }

    public void setItemsEnabled(boolean enabled) {
        wheel1.setItemsEnabled(enabled);
        wheel2.setItemsEnabled(enabled);
        wheel3.setItemsEnabled(enabled);
    }

    public void setAlphaGradient(boolean enabled) {
        wheel1.setAlphaGradient(enabled);
        wheel2.setAlphaGradient(enabled);
        wheel3.setAlphaGradient(enabled);
    }

    /**
     * In linked mode the child adapters are rebuilt for the requested parents before positioning;
     * otherwise the three positions are set directly on the current adapters.
     */
    public void setCurrentItems(int option1, int option2, int option3) {
        if (isLinkage) {
            resetItems(option1, option2, option3);
        } else {
            wheel1.setCurrentItem(option1);
            wheel2.setCurrentItem(option2);
            wheel3.setCurrentItem(option3);
        }
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheel1.setCyclic(cyclic1);
        wheel2.setCyclic(cyclic2);
        wheel3.setCyclic(cyclic3);
    }

    public void setDividerColor(int dividerColor) {
        wheel1.setDividerColor(dividerColor);
        wheel2.setDividerColor(dividerColor);
        wheel3.setDividerColor(dividerColor);
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        wheel1.setDividerType(dividerType);
        wheel2.setDividerType(dividerType);
        wheel3.setDividerType(dividerType);
    }

    public void setHighlight(boolean highlight) {
        wheel1.setHi(highlight);
        wheel2.setHi(highlight);
        wheel3.setHi(highlight);
    }

    public void setItemsVisibleCount(int visibleCount) {
        wheel1.setItemsVisibleCount(visibleCount);
        wheel2.setItemsVisibleCount(visibleCount);
        wheel3.setItemsVisibleCount(visibleCount);
    }

    /**
     * A null label leaves that wheel's existing label untouched.
     */
    public void setLabels(String label1, String label2, String label3) {
        if (label1 != null) {
            wheel1.setLabel(label1);
        }
        if (label2 != null) {
            wheel2.setLabel(label2);
        }
        if (label3 != null) {
            wheel3.setLabel(label3);
        }
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        wheel1.setLineSpacingMultiplier(lineSpacingMultiplier);
        wheel2.setLineSpacingMultiplier(lineSpacingMultiplier);
        wheel3.setLineSpacingMultiplier(lineSpacingMultiplier);
    }

    public void setOptionsSelectListener(UriUtil optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    /**
     * items1 is required, because wheel1's adapter is built from it unconditionally; items2 and
     * items3 are optional. The first branch (index 0, and [0][0] for the third level) is shown
     * initially, so nested lists need at least one element there.
     */
    public void setItems(List<T> items1, List<List<T>> items2, List<List<List<T>>> items3) {
        this.items1 = items1;
        this.items2 = items2;
        this.items3 = items3;
        wheel1.setAdapter(new ContextProviders(items1));
        wheel1.setCurrentItem(0);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) wheel1.getLayoutParams();
        // A negative top margin equal to the wheel's getPadLen value shifts the wheel up by that
        // amount; the int cast truncates any fraction toward zero.
        params1.setMargins(0, (int)(0 -wheel1.getPadLen()), 0, 0);
        wheel1.setLayoutParams(params1);

        if (items2 != null) {
            wheel2.setAdapter(new ContextProviders(items2.get(0)));
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) wheel2.getLayoutParams();
            params2.setMargins(0, (int)(0 -wheel2.getPadLen()), 0, 0);
            wheel2.setLayoutParams(params2);
        }
        wheel2.setCurrentItem(wheel2.getCurrentItem());

        if (items3 != null) {
            wheel3.setAdapter(new ContextProviders(items3.get(0).get(0)));
            LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) wheel3.getLayoutParams();
            params3.setMargins(0, (int)(0 -wheel3.getPadLen()), 0, 0);
            wheel3.setLayoutParams(params3);
        }
        wheel3.setCurrentItem(wheel3.getCurrentItem());

        wheel1.setIsOptions(true);
        wheel2.setIsOptions(true);
        wheel3.setIsOptions(true);

        // Wheels without data are GONE, so they take no layout space.
        if (this.items2 == null)
            wheel2.setVisibility(View.GONE);
        else
            wheel2.setVisibility(View.VISIBLE);

        if (this.items3 == null)
            wheel3.setVisibility(View.GONE);
        else
            wheel3.setVisibility(View.VISIBLE);

        // Fires on a wheel1 change. With no second level it reports (wheel1, 0, 0). Otherwise it
        // keeps wheel2's index, capped at the last entry of the new branch (or 0 when unlinked),
        // swaps in the new branch's adapter, and then either cascades through listener2 or reports
        // directly. Example: wheel2 at 4 and the new branch holds 3 items, so 4 >= 2 and item2
        // becomes 2.
        listener1 = new Translator() {
            @Override
            public void onItemSelected(int index) {
                if (WheelOptions.this.items2 == null) {
                    if (optionsSelectListener != null) {
                        optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), 0, 0);
                    }
                } else {
                    int item2 = 0;
                    if (!isUnlinked) {
                        item2 = wheel2.getCurrentItem();
                        if (item2 >= WheelOptions.this.items2.get(index).size() - 1) {
                            item2 = WheelOptions.this.items2.get(index).size() - 1;
                        }
                    }

                    wheel2.setAdapter(new ContextProviders(WheelOptions.this.items2.get(index)));
                    wheel2.setCurrentItem(item2);

                    if (WheelOptions.this.items3 != null) {
                        // listener2 is assigned further down in setItems, before any wheel
                        // listener is attached, so it is set by the time this runs.
                        listener2.onItemSelected(item2);
                    } else {
                        if (optionsSelectListener != null) {
                            optionsSelectListener.onOptionsSelect(index, item2, 0);
                        }
                    }

                }
            }
        };

        // Fires on a wheel2 change or on the cascade from listener1. It caps wheel1's position at
        // items3's last index and the wheel2 index at the last index of that items2 branch, picks
        // wheel3's index (current and capped, or 0 when unlinked), reloads wheel3 with the
        // matching third-level list and reports all three. Example: items2.get(opt1) has 2 entries
        // and index is 3, so index becomes 1.
        listener2 = new Translator() {
            @Override
            public void onItemSelected(int index) {
                if (WheelOptions.this.items3 != null) {

                    int opt1 = wheel1.getCurrentItem();
                    if (opt1 >= WheelOptions.this.items3.size() - 1) {
                        opt1 = WheelOptions.this.items3.size() - 1;
                    }
                    if (index >= WheelOptions.this.items2.get(opt1).size() - 1) {
                        index = WheelOptions.this.items2.get(opt1).size() - 1;
                    }

                    int item3 = 0;
                    if (!isUnlinked) {
                        item3 = wheel3.getCurrentItem();
                        if (item3 >= WheelOptions.this.items3.get(opt1).get(index).size() - 1) {
                            item3 = WheelOptions.this.items3.get(opt1).get(index).size() - 1;
                        }
                    }

                    wheel3.setAdapter(new ContextProviders(WheelOptions.this.items3.get(wheel1.getCurrentItem()).get(index)));
                    wheel3.setCurrentItem(item3);

                    if (optionsSelectListener != null) {
                        optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), index, item3);
                    }
                } else {
                    if (optionsSelectListener != null) {
                        optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), index, 0);
                    }
                }
            }
        };

        // Listeners are attached only to levels that have data.
        if (items1 != null) {
            if (isLinkage) {
                wheel1.setOnItemSelectedListener(listener1);
            }
        }
        if (items2 != null) {
            if (isLinkage) {
                wheel2.setOnItemSelectedListener(listener2);
            }
        }
        // wheel3's own listener reports the positions of wheels 1 and 2 as they stand, without any
        // capping.
        if (this.items3 != null) {
            if (isLinkage && optionsSelectListener != null) {
                wheel3.setOnItemSelectedListener(new Translator() {
                    @Override
                    public void onItemSelected(int index) {
                        optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(), index);
                    }
                });
            }
        }
    }

    public void setTextColorCenter(int textColorCenter) {
        wheel1.setTextColorCenter(textColorCenter);
        wheel2.setTextColorCenter(textColorCenter);
        wheel3.setTextColorCenter(textColorCenter);
    }

    public void setTextColorOut(int textColorOut) {
        wheel1.setTextColorOut(textColorOut);
        wheel2.setTextColorOut(textColorOut);
        wheel3.setTextColorOut(textColorOut);
    }

    public void setTextSize(int size) {
        wheel1.setTextSize(size);
        wheel2.setTextSize(size);
        wheel3.setTextSize(size);
    }

    /**
     * The first argument goes to wheel1, the second to wheel2 and the third to wheel3.
     */
    public void setTextXOffsets(int xOffsetCenter, int xOffsetLeft, int xOffsetRight) {
        wheel1.setTextXOffset(xOffsetCenter);
        wheel2.setTextXOffset(xOffsetLeft);
        wheel3.setTextXOffset(xOffsetRight);
    }
}
