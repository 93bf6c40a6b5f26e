package com.solmebex.Shell.Core;

/**
 * One ad position as the event server registered it.
 */
public class AdInfos {
	public String m_AdPtTp = "";		//广告平台 1自研 2广点通 3百度
	public String m_PosId = "";			//广告位
	public String m_AdTp = "";			//广告类型
	public String m_AdUiTp = "";		//广告样式
	public String m_AdPara = "";		//广告参数
	public int sizeTp;					//尺寸类型
}
