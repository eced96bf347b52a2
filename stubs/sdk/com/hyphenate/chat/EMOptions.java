// Stand-in for the Hyphenate chat SDK's EMOptions (init options; the app passes none it sets).
package com.hyphenate.chat;

public class EMOptions {
}
