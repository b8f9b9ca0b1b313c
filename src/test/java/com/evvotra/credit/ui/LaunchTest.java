/*
 * Checks that a first launch's opening page goes on to start the intro screen, comparing the class
 * named in the intent that waitForStart returns.
 */
package com.evvotra.credit.ui;

import android.content.Intent;

import com.evvotra.credit.AppTestCase;
import com.evvotra.credit.ui.activity.FirstPageActivity;
import com.evvotra.credit.ui.activity.IntroActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LaunchTest extends AppTestCase {
    @Test
    public void firstLaunchOpensIntro() throws Exception {
        FirstPageActivity first = start(FirstPageActivity.class);
        Intent next = waitForStart(first);
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
    }
}
