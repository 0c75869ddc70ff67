/*
 * Plain mutable settings shared between PictureListView and its adapter. The view changes card
 * margins and item size through setters that then rebind every item, and no value is checked here.
 */
package anzh.mm.postlist;

class PictureListStyle {
    public int topBarMarginTop=5;
    public int topBarMarginSide=5;
    public int titleMarginBottom=3;
    public int titleImageWidth=15;
    public int titleImageHeight=15;
    public int subtitleImageWidth=15;
    public int subtitleImageHeight=15;
    public boolean htmlEnabled=false;
    
    public boolean rippleBackground=true;
    public double cardElevation=1.0;
    public int imageRoundRadius=0;
    
    public int itemWidth=50;
    public int itemHeight=50;
    public int cardMarginLeft=0;
    public int cardMarginRight=0;
    /**
     * The four card margins are set together by setCardMargins, in dp.
     */
    public int cardMarginTop=15;
    public int cardMarginBottom=10;
    public double cardRadius=0.0;
    public double titleSize=14.0;
    public boolean titleVisible=true;
    public int subtitleColor=0xFF262626;
    public double subtitleSize=12.0;
    public boolean showSubtitle=true;
}
