package anzh.mm.postlist;

/**
 * Display settings read by the adapter. PictureListView edits the size and spacing fields and then
 * refreshes every item. Changing a field here alone triggers no refresh.
 */
class PictureListStyle {
    public int paddingLeft=5;
    public int paddingTop=5;
    public int borderWidth=3;
    public int marginLeft=15;
    public int marginTop=15;
    public int marginRight=15;
    public int marginBottom=15;
    public boolean selectable=false;
    
    public boolean showTitle=true;
    public double scaleFactor=1.0;
    public int offsetX=0;
    
    public int itemWidth=50;
    public int itemHeight=50;
    public int horizontalSpacing=0;
    public int verticalSpacing=0;
    public int horizontalPadding=15;
    public int verticalPadding=10;
    public double rotation=0.0;
    public double titleSize=14.0;
    public boolean titleVisible=true;
    public int titleColor=0xFF262626;
    public double subtitleSize=12.0;
    public boolean showSubtitle=true;
}
