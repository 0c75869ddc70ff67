package app.ui.grid;

/**
 * 行列方位
 */
public class GridPosition {
    /**
     * 第几行
     */
    public int row;

    /**
     * 第几列
     */
    public int column;
}
