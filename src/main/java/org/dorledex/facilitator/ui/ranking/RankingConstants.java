package org.dorledex.facilitator.ui.ranking;

interface RankingConstants {

    /**
     * We know that above the first element there is only one location
     * that another element can be placed.
     */
    public final static int SINGLE = 1;
    /**
     * Between branches can occur between highlighted nodes if there
     * are any.
     */
    public final static int BETWEEN = 2;
    /**
     * TOP and BOTTOM are returned for node statuses 2 and 3; SINGLE and BETWEEN map from statuses
     * 1 and 4.
     */
    public final static int TOP = 3;
    public final static int BOTTOM = 4;
    
    /**
     * Node kinds reported for a tree path, distinct from the positional constants above.
     */
    public final static int LEAF = 10;
    public final static int CONTAINER = 11;
    public final static int ROOT = 12;

    public final static int ERROR = -1;


}
