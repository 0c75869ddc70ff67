package app.ui.grid;

/**
 * What rg_gjlbkpq.rg_n22492 hands back besides the row's root view: in rg_n22156 the object that
 * holds the row's views, kept with the row's view holder (GridHolderUtil.getViewClass).
 */
public class rg_kpqfhdxl {
    public Object rg_n22156;
}
