/*
 * Shows a color palette split into five grid rows and reports the color the user taps. Each grid
 * takes a fixed slice of the list from ColorManager, with a column count equal to the slice size,
 * so each slice fills exactly one row. A tap in any grid first goes through revertStatus, which
 * clears the previous selection using the shared preClickGrid and preClickPosition. It then goes
 * through clickFlow, which marks the new cell and passes its color to the registered
 * IOnItemListener.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;

import com.selmenix.herowang.utils.ColorManager;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemCircleColorGrid;
import com.smart.colorview.normal.model.CircleColorModel;

import java.util.List;

public class NewCircleColorAdapter extends AbsRecycleViewAdapter {
    private Context mContext;
    private IOnItemListener mListener;
    private ItemCircleColorGrid firstGrid, secondGrid, thirdGrid, fourthGrid, fiveGrid;
    private ItemCircleColorGrid preClickGrid;// 保存上一次点击的item
    private int preClickPosition;// 保存上次点击的是grid里面的哪一个item

    public NewCircleColorAdapter(Context context) {
        this.mContext = context;
        setData(null);
    }

    @Override
    protected void init() {
        super.init();
        // Slice [0, 8) holds eight colors, which matches the eight columns returned below.
        firstGrid = new ItemCircleColorGrid() {
            @Override
            public List<CircleColorModel> getDataList() {
                return getColorDatas(0, 8);
            }

            @Override
            public int getColumn() {
                return 8;
            }
        };
        firstGrid.setIOnItemClickListener(new ItemCircleColorGrid.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // revertStatus must run before preClickGrid is reassigned, because it clears the
                // cell in the grid tapped last. Swapping these lines would clear a cell in the new
                // grid instead. The four listeners below repeat the same order.
                revertStatus(position);
                preClickGrid = firstGrid;
                clickFlow(position);
            }
        });
        // Each slice's end index is the next slice's start (8, 15, 23, 30, 38), so the five grids
        // cover the first 38 colors without overlap.
        secondGrid = new ItemCircleColorGrid() {
            @Override
            public List<CircleColorModel> getDataList() {
                return getColorDatas(8, 15);
            }

            @Override
            public int getColumn() {
                return 7;
            }
        };
        secondGrid.setIOnItemClickListener(new ItemCircleColorGrid.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                revertStatus(position);
                preClickGrid = secondGrid;
                clickFlow(position);
            }
        });
        thirdGrid = new ItemCircleColorGrid() {
            @Override
            public List<CircleColorModel> getDataList() {
                return getColorDatas(15, 23);
            }

            @Override
            public int getColumn() {
                return 8;
            }
        };
        thirdGrid.setIOnItemClickListener(new ItemCircleColorGrid.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                revertStatus(position);
                preClickGrid = thirdGrid;
                clickFlow(position);
            }
        });
        fourthGrid = new ItemCircleColorGrid() {
            @Override
            public List<CircleColorModel> getDataList() {
                return getColorDatas(23, 30);
            }

            @Override
            public int getColumn() {
                return 7;
            }
        };
        fourthGrid.setIOnItemClickListener(new ItemCircleColorGrid.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                revertStatus(position);
                preClickGrid = fourthGrid;
                clickFlow(position);
            }
        });
        fiveGrid = new ItemCircleColorGrid() {
            @Override
            public List<CircleColorModel> getDataList() {
                return getColorDatas(30, 38);
            }

            @Override
            public int getColumn() {
                return 8;
            }
        };
        fiveGrid.setIOnItemClickListener(new ItemCircleColorGrid.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                revertStatus(position);
                preClickGrid = fiveGrid;
                clickFlow(position);
            }
        });
    }

    /**
     * Marks the tapped cell selected, redraws only that cell and hands its circle color to
     * mListener. setOnItemListener must be called before any tap, because mListener is used
     * without a null check.
     */
    private void clickFlow(int position) {
        // 点击之后标识
        ((CircleColorModel) preClickGrid.getInnerList().get(position)).setItemSelect(true);
        int textColor = ((CircleColorModel) preClickGrid.getInnerList().get(position)).getCircleColor();
        preClickGrid.notifyItemChanged(position);

        // 发送color出来
        mListener.onItemClick(textColor);
    }

    /**
     * gauntee only have one item selected
     */
    private void revertStatus(int posion) {
        // On the first tap preClickGrid is still null, so nothing is cleared and the initial
        // preClickPosition of 0 is not used.
        if (preClickGrid != null) {
            ((CircleColorModel) preClickGrid.getInnerList().get(preClickPosition)).setItemSelect(false);
            preClickGrid.notifyItemChanged(preClickPosition);
        }
        // This position is kept for the next tap. Together with preClickGrid, which the caller
        // sets, it keeps at most one cell selected across all five grids.
        preClickPosition = posion;
    }


    /**
     * get color datas
     */
    private List<CircleColorModel> getColorDatas(int startIndex, int endIndex) {
        // Each call fetches the full list again and returns a subList view of it. The list must
        // hold at least endIndex entries or subList throws IndexOutOfBoundsException; the last
        // grid needs 38.
        List<CircleColorModel> colorList = ColorManager.getCircleColorList(mContext, 1, false, 100);
        return colorList.subList(startIndex, endIndex);
    }


    @Override
    protected void fillItemMap() {
        // Registers the grids in slice order, from first to fifth.
        putItem(firstGrid);
        putItem(secondGrid);
        putItem(thirdGrid);
        putItem(fourthGrid);
        putItem(fiveGrid);
    }

    @Override
    protected void preOnBindViewHolder(int position) {

    }

    public void setOnItemListener(IOnItemListener listener) {
        this.mListener = listener;
    }

    /**
     * The int it receives is the tapped circle color, despite the parameter name.
     */
    public interface IOnItemListener {
        void onItemClick(int position);
    }
}
