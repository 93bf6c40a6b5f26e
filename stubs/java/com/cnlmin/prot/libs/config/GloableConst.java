// Stand-in for the shared config module's constants: the channel and key that CoreMain.init hands on.
package com.cnlmin.prot.libs.config;

public class GloableConst {
	public static String APPCHNNELID;
	public static String APPKEYNAME;
}
