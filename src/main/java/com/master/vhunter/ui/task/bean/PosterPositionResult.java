/*
 * One page of poster positions, with its rows and a last-page flag.
 */
package com.master.vhunter.ui.task.bean;

import java.io.Serializable;
import java.util.List;

public class PosterPositionResult implements Serializable {
    public boolean IsLastPage; //是否最后一页， true：是，false：否
    public List<PosterPositionResultList> List;
}
