package com.belbetec.app.ui.ui_v2;

import com.belbetec.app.ui.ui_v4.ActivityRegisterV4;

/**
 * The registration screen the version 2 login and welcome screens open; it is the same screen as
 * ActivityRegisterV4.
 */
public class ActivityRegisterV2 extends ActivityRegisterV4 {
}
