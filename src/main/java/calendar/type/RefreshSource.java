package calendar.type;

/**
 * Desc:刷新方式
 */
public enum RefreshSource {
    /**
     * Tells apart a refresh started by drawing from one started by the adapter.
     */
    DRAW,//绘制
    ADAPTER//适配器
}
