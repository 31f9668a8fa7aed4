/*
 * An empty fragment subclass that adds nothing to BaseFragment.
 */
package com.master.vhunter.ui.task;

import com.master.vhunter.ui.BaseFragment;

public class PeopleListBaseFragment extends BaseFragment {

}
