package com.solmebex.Shell.Core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.solmebex.AdThdMul.proto.ThdLaunchService;
import com.solmebex.BaseMul.View.BaseLaunchService;
import com.cnlmin.prot.libs.config.GloableConst;
import com.mylib.ad.mul.lib.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Global ad routing state shared by every caller. All fields are static and mutated from
 * broadcasts, lifecycle callbacks and main-thread posts.
 */
public class CoreMain {
	
	/**
	 * Holds the application context from init, never an Activity, so it can outlive any screen.
	 */
	private static Context m_Context;
	
	//******************全局变量******************
	private static Activity mActivity = null;
	public static boolean m_isInit = false;								//是否已经初始化
	public static float m_scale = 1;										//手机分辨率比例
	private static boolean m_isRandId = false;								//是否随机广告id
	public static HashMap<Integer, AdInfos> m_GdtAdList = new HashMap<>();		//广点通广告列表
	public static HashMap<Integer, AdInfos> m_BdAdList = new HashMap<>();		//百度广告列表
	public static HashMap<Integer, AdInfos> m_ThdAdList = new HashMap<>();		//第三方广告列表
	//广告三级随机池 按广告样式(uiTp)分组
	private static HashMap<Integer, ArrayList<AdInfos>> m_GdtAdPool = new HashMap<>();
	private static HashMap<Integer, ArrayList<AdInfos>> m_BdAdPool = new HashMap<>();
	private static HashMap<Integer, ArrayList<AdInfos>> m_ThdAdPool = new HashMap<>();
	public static int m_EvUiTp = 1;											//是否是外投包
	public static int m_addDays = -1;										//加入天数
	/**
	 * Weight tables keyed by platform 1..3. A platform's share is its weight over the sum of the
	 * weights in play.
	 */
	private static HashMap<Integer, Integer> m_OpenMul = new HashMap<>();		//开屏倍数概率
	private static HashMap<Integer, Integer> m_InNaMul = new HashMap<>();		//信息流倍数概率
	private static HashMap<Integer, Integer> m_InIntMul = new HashMap<>();	//插屏倍数概率
	//********************************************

	static {
		//随机池 广告样式1-4
		m_GdtAdPool.put(1, new ArrayList<AdInfos>());
		// Every ad style 1-4 must have a list here. setAdInInfo and RandGetAdInfo look the list up
		// by the parsed uiTp, so a style outside 1-4 finds no list.
		m_GdtAdPool.put(2, new ArrayList<AdInfos>());
		m_GdtAdPool.put(3, new ArrayList<AdInfos>());
		m_GdtAdPool.put(4, new ArrayList<AdInfos>());
		m_BdAdPool.put(1, new ArrayList<AdInfos>());
		m_BdAdPool.put(2, new ArrayList<AdInfos>());
		m_BdAdPool.put(3, new ArrayList<AdInfos>());
		m_BdAdPool.put(4, new ArrayList<AdInfos>());
		m_ThdAdPool.put(1, new ArrayList<AdInfos>());
		m_ThdAdPool.put(2, new ArrayList<AdInfos>());
		m_ThdAdPool.put(3, new ArrayList<AdInfos>());
		m_ThdAdPool.put(4, new ArrayList<AdInfos>());
		//默认倍数
		m_OpenMul.put(1, 50);
		// Defaults split evenly between platforms 1 and 2. Platform 3 gets nothing until a
		// broadcast supplies weights.
		m_OpenMul.put(2, 50);
		m_OpenMul.put(3, 0);
		m_InNaMul.put(1, 50);
		m_InNaMul.put(2, 50);
		m_InNaMul.put(3, 0);
		m_InIntMul.put(1, 50);
		m_InIntMul.put(2, 50);
		m_InIntMul.put(3, 0);
	}
	
	//获取全局上下文
	public static Context getContext() {
		return m_Context;
	}
	
	public static Activity getActivity() {
		return mActivity;
	}
	
	//初始化
	public synchronized static void init(Context context, String channelId, String keyName) {
		try {
			// Only the first call stores the context, channel and key and starts the receiver.
			// Later calls skip that part.
			if (m_isInit == false) {
				m_isInit = true;
				m_Context = context.getApplicationContext();
				try {
					GloableConst.APPCHNNELID = channelId;
					GloableConst.APPKEYNAME = keyName;
				} catch(Throwable e) {
				}
				try {
					CoreReceiver.InitS(m_Context);
				} catch(Throwable e) {
				}
			 }
			try {
				// Recomputed on every call, even after init. For example, a scaledDensity of 3.5
				// gives a scale of 1.0, and 2.75 gives about 0.786.
				m_scale = context.getResources().getDisplayMetrics().scaledDensity / 3.5f;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} catch(Throwable e) {
		}
		// Runs on every init call, so repeated calls register the same callbacks again. The cast
		// needs m_Context to be the Application, which getApplicationContext supplies.
		try {
	        ((Application)m_Context).registerActivityLifecycleCallbacks(m_ActivityLifecycleCallbacks);
		} catch(Throwable e) {
		}
		ThdLaunchService.getInstance().Init();
  	}
	
	
	public static void cacheIstAd() {
		// Uses the interstitial index last stored by showInsertnAd, or 2 if it was never set.
		AdInfos advo = CoreMain.getAdInfo(CoreMain.m_istAdInd, "", "", "");
		ThdLaunchService.getInstance().cacheIstAd(advo);
	}
	
  	public static int changeDp(int pxValue){
  		// Scales by m_scale and truncates. With m_scale 0.786, 100 gives 78.
  		return (int) (pxValue*m_scale);
  	}
  	
  	//获取事件服广告数据
  	public static AdInfos getEvAd(int posId, int adTp) {
  		try {
	  		if (adTp == 1) {
	  			// Callers always get an object back. A missing position or an unknown adTp yields
	  			// a fresh AdInfos, so callers read its fields without a null check.
	  			if (m_ThdAdList.get(posId) != null) {
	  				return m_ThdAdList.get(posId);
	  			}
	  		} else if (adTp == 2) {
	  			if (m_GdtAdList.get(posId) != null) {
	  				return m_GdtAdList.get(posId);
	  			}
	  		} else if (adTp == 3) {
	  			if (m_BdAdList.get(posId) != null) {
	  				return m_BdAdList.get(posId);
	  			}
	  		}
  		} catch(Throwable e){
  		}
  		return new AdInfos();
  	}
  	
	//Banner广告位填充
	public static void getAdObj(int adPosId, int adSizeTp, Callback callBack) {
		// A one-element array, so the anonymous callback can change the counter. It starts at 2
		// and drops on each failure, so a failed request is retried exactly once.
		final int[] tmpReNum = {2};	//重试标志
		Callback myCMCallBack = new Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				try {
					switch (msg.what) {
						case -1:
						case 0://请求广告失败
							//有需要重试的根据编号设置随机值
							tmpReNum[0]--;
							if (tmpReNum[0] > 0) {
								// arg1 carries the platform that just failed. Passing it to
								// getInnaTp leaves that platform out of the retry draw.
								int adTp = getInnaTp(msg.arg1 + "");
								getAdObjPri(adPosId, adTp, adSizeTp, this);
							}
							break;
						case 1://广告位填充成功
							// Only success, click and close reach the caller. Failures are
							// absorbed here, and once retries run out the caller hears nothing.
							callBack.handleMessage(msg);
							break;
						case 2://广告点击了
							callBack.handleMessage(msg);
							break;
						case 3://广告关闭了
							callBack.handleMessage(msg);
							break;
					}
				} catch(Throwable e) {
					e.printStackTrace();
				}
				// Returns false whatever the message, so the message is never reported as
				// consumed.
				return false;
			}
		};
		
		try {
			// The first attempt passes "0", so every platform is in the draw with its raw weight.
			getAdObjPri(adPosId, getInnaTp("0"), adSizeTp, myCMCallBack);
		} catch (Throwable e) {
		}


		
	}
	
	private static RelativeLayout ProAd(int type, int uiTp, Object obj) {
		RelativeLayout rlRet = new RelativeLayout(m_Context);
		rlRet.setBackgroundColor(Color.WHITE);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rlRet.setLayoutParams(layoutParams);
		if (type == 1) {	//Banner
			RelativeLayout rl = new RelativeLayout(m_Context);
			layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			rl.setLayoutParams(layoutParams);
			rlRet.addView(rl);
		}
		return rlRet;
	}
	
	//入口广告倍数索引 failedAdTp为需要排除的平台, "0"表示首次请求
	private static int getInnaTp(String failedAdTp) {
		int iRet = 0;
		//信息流概率总和
		int totalMul = 0;
		int totalMul1 = 0;
		int totalMul2 = 0;
		int totalMul3 = 0;
		if (failedAdTp.equals("1") == false) {
			totalMul1 = m_InNaMul.get(1);
			if (failedAdTp.equals("0") == false) {
				totalMul1++;
			}
			totalMul += totalMul1;
		}
		if (failedAdTp.equals("2") == false) {
			totalMul2 = m_InNaMul.get(2);
			if (failedAdTp.equals("0") == false) {
				totalMul2++;
			}
			totalMul += totalMul2;
		}
		if (failedAdTp.equals("3") == false) {
			totalMul3 = m_InNaMul.get(3);
			if (failedAdTp.equals("0") == false) {
				totalMul3++;
			}
			totalMul += totalMul3;
		}
		
		if (totalMul > 0) {	//有广告
			// Draws 1..totalMul and walks the cumulative ranges. With defaults 50/50/0 on a first
			// request, 1-50 picks 1 and 51-100 picks 2. After platform 1 fails, the weights are 51
			// and 1 out of 52.
			int randNum = (int) (Math.random() * totalMul) + 1;
			if (randNum <= totalMul1) {		//自研
				iRet = 1;
			} else if (randNum <= totalMul1 + totalMul2) {	//广点通
				iRet = 2;
			} else if (randNum <= totalMul1 + totalMul2 + totalMul3) {	//百度
				iRet = 3;
			}
		}
		return iRet;
	}
	
	
	/**
	 * A result of 0 from getInnaTp matches no branch, so advo stays null and the failure message
	 * goes back to the callback.
	 */
	private static void getAdObjPri(int adPosId, int adTp, int adSizeTp, Callback callBack) {
		AdInfos advo = null;
		try {
			if (adTp == 1) {	//自研
				if (m_ThdAdList.get(adPosId) != null) {
					advo = m_ThdAdList.get(adPosId);
					if (m_isRandId) {
						if (advo.m_AdUiTp.equals("1")) {
							advo = RandGetAdInfo(1, 1);
						} else if (advo.m_AdUiTp.equals("2")) {
							advo = RandGetAdInfo(1, 2);
						}
					}
				}
			} else if (adTp == 2) {	//广点通
				if (m_GdtAdList.get(adPosId) != null) {
					advo = m_GdtAdList.get(adPosId);
					if (m_isRandId) {
						if (advo.m_AdUiTp.equals("1")) {
							advo = RandGetAdInfo(2, 1);
						} else if (advo.m_AdUiTp.equals("2")) {
							advo = RandGetAdInfo(2, 2);
						}
					}
					// Writes the size straight into the shared entry stored in the list, or into
					// the pooled entry that was picked.
					advo.sizeTp = adSizeTp;
				}
			} else if (adTp == 3) {
				if (m_BdAdList.get(adPosId) != null) {
					advo = m_BdAdList.get(adPosId);
					if (m_isRandId) {
						if (advo.m_AdUiTp.equals("1")) {
							advo = RandGetAdInfo(3, 1);
						} else if (advo.m_AdUiTp.equals("2")) {
							advo = RandGetAdInfo(3, 2);
						}
					}
					advo.sizeTp = adSizeTp;
				}
			}
		} catch(Throwable e) {	
		}
			
		try {
			if (advo != null) {
				// Only platform "1" entries are dispatched. Other platforms found here send no
				// message to the callback.
				if (advo.m_AdPtTp.equals("1")) {
					ThdLaunchService.getInstance().getAdObj(advo, callBack);
				}
			} else {
				Message msg = new Message();
				// what=0 with arg1=adTp is the failure shape the retry callback expects.
				msg.what = 0;
				msg.arg1 = adTp;
				callBack.handleMessage(msg);
			}
		} catch(Throwable e) {
		}
	}
	
	
	//随机广告ID
	private static AdInfos RandGetAdInfo(int adTp, int uiTp) {
		try {
			if (adTp == 1) {
				ArrayList<AdInfos> tmpAdDo = m_ThdAdPool.get(uiTp);
				if (tmpAdDo != null && tmpAdDo.size() > 0) {
					// Picks an index uniformly in 0..size-1. An empty or missing pool returns
					// null.
					int randInd = (int) (Math.random() * tmpAdDo.size());
					return tmpAdDo.get(randInd);
				}
			} else if (adTp == 2) {
				ArrayList<AdInfos> tmpAdDo = m_GdtAdPool.get(uiTp);
				if (tmpAdDo != null && tmpAdDo.size() > 0) {
					int randInd = (int) (Math.random() * tmpAdDo.size());
					return tmpAdDo.get(randInd);
				}
			} else if (adTp == 3) {
				ArrayList<AdInfos> tmpAdDo = m_BdAdPool.get(uiTp);
				if (tmpAdDo != null && tmpAdDo.size() > 0) {
					int randInd = (int) (Math.random() * tmpAdDo.size());
					return tmpAdDo.get(randInd);
				}
			}
		} catch(Throwable e) {	
		}
		return null;
	}
	
	
	//设置从事件服获取的广告信息
	public static void setAdInInfo(int posId, String idTp, String tp, String uiTp, String adVal) {
		try {
			if (idTp.equals("1")) {	//自研 
				// An existing position is updated in place. The matching pool entry is found by
				// position, type and style, and the method returns without adding a duplicate.
				if (m_ThdAdList.get(posId) != null) {	//已经存在则更新
					m_ThdAdList.get(posId).m_PosId = posId + "";
					m_ThdAdList.get(posId).m_AdTp = tp;
					m_ThdAdList.get(posId).m_AdUiTp = uiTp;
					m_ThdAdList.get(posId).m_AdPara = adVal;
					
					//更新三级Id随机数据
					int iUiTp = Integer.parseInt(uiTp);
					ArrayList<AdInfos> array = m_ThdAdPool.get(iUiTp);
					for (int i = 0; i < array.size(); i++) {
						if (array.get(i).m_PosId.equals(posId + "") && array.get(i).m_AdTp.equals(tp) && 
								array.get(i).m_AdUiTp.equals(uiTp)) {
							array.get(i).m_PosId = posId + "";
							array.get(i).m_AdTp = tp;
							array.get(i).m_AdUiTp = uiTp;
							array.get(i).m_AdPara = adVal;
							break;
						}
					}
					return;
				}
				// A new position goes into both the lookup map and the pool for its style. The map
				// is filled first, so a uiTp that parses but is outside 1-4 leaves the map entry
				// without a pool entry.
				AdInfos ado = new AdInfos();
				ado.m_AdPtTp = idTp;
				ado.m_PosId = posId + "";
				ado.m_AdTp = tp;
				ado.m_AdUiTp = uiTp;
				ado.m_AdPara = adVal;
				m_ThdAdList.put(posId, ado);
				//更新三级Id随机数据
				int iUiTp = Integer.parseInt(uiTp);
				m_ThdAdPool.get(iUiTp).add(ado);
			} else if (idTp.equals("2")) {	//广点通
				if (m_GdtAdList.get(posId) != null) {	//已经存在则更新
					m_GdtAdList.get(posId).m_PosId = posId + "";
					m_GdtAdList.get(posId).m_AdTp = tp;
					m_GdtAdList.get(posId).m_AdUiTp = uiTp;
					m_GdtAdList.get(posId).m_AdPara = adVal;
					
					//更新三级Id随机数据
					int iUiTp = Integer.parseInt(uiTp);
					ArrayList<AdInfos> array = m_GdtAdPool.get(iUiTp);
					for (int i = 0; i < array.size(); i++) {
						if (array.get(i).m_PosId.equals(posId + "") && array.get(i).m_AdTp.equals(tp) && 
								array.get(i).m_AdUiTp.equals(uiTp)) {
							array.get(i).m_PosId = posId + "";
							array.get(i).m_AdTp = tp;
							array.get(i).m_AdUiTp = uiTp;
							array.get(i).m_AdPara = adVal;
							break;
						}
					}
					return;
				}
				AdInfos ado = new AdInfos();
				ado.m_AdPtTp = idTp;
				ado.m_PosId = posId + "";
				ado.m_AdTp = tp;
				ado.m_AdUiTp = uiTp;
				ado.m_AdPara = adVal;
				m_GdtAdList.put(posId, ado);
				
				//更新三级Id随机数据
				int iUiTp = Integer.parseInt(uiTp);
				m_GdtAdPool.get(iUiTp).add(ado);
			} else if (idTp.equals("3")) {	//百度
				if (m_BdAdList.get(posId) != null) {	//已经存在则更新
					m_BdAdList.get(posId).m_PosId = posId + "";
					m_BdAdList.get(posId).m_AdTp = tp;
					m_BdAdList.get(posId).m_AdUiTp = uiTp;
					m_BdAdList.get(posId).m_AdPara = adVal;
					
					//更新三级Id随机数据
					int iUiTp = Integer.parseInt(uiTp);
					ArrayList<AdInfos> array = m_BdAdPool.get(iUiTp);
					for (int i = 0; i < array.size(); i++) {
						if (array.get(i).m_PosId.equals(posId + "") && array.get(i).m_AdTp.equals(tp) && 
								array.get(i).m_AdUiTp.equals(uiTp)) {
							array.get(i).m_PosId = posId + "";
							array.get(i).m_AdTp = tp;
							array.get(i).m_AdUiTp = uiTp;
							array.get(i).m_AdPara = adVal;
							break;
						}
					}
					return;
				}
				AdInfos ado = new AdInfos();
				ado.m_PosId = posId + "";
				ado.m_AdPtTp = idTp;
				ado.m_AdTp = tp;
				ado.m_AdUiTp = uiTp;
				ado.m_AdPara = adVal;
				m_BdAdList.put(posId, ado);
				
				//更新三级Id随机数据
				int iUiTp = Integer.parseInt(uiTp);
				m_BdAdPool.get(iUiTp).add(ado);
			}
		} catch(Throwable e) {
		}
	}
	
	
	//设置广告调配信息
	public static void setOpenMul(int uitp, int mul) {
		m_OpenMul.put(uitp, mul);
	}
	public static void clearOpenMul() {
		// Clearing sets all three weights to 0. Platforms missing from the next broadcast then
		// stay off instead of keeping earlier weights.
		m_OpenMul.put(1, 0);
		m_OpenMul.put(2, 0);
		m_OpenMul.put(3, 0);
	}
	
	public static void setInNaMul(int uitp, int mul) {
		m_InNaMul.put(uitp, mul);
	}
	public static void clearInNaMul() {
		m_InNaMul.put(1, 0);
		m_InNaMul.put(2, 0);
		m_InNaMul.put(3, 0);
	}
	
	public static void setInIntMul(int uitp, int mul) {
		m_InIntMul.put(uitp, mul);
	}
	
	public static void clearInIntMul() {
		m_InIntMul.put(1, 0);
		m_InIntMul.put(2, 0);
		m_InIntMul.put(3, 0);
	}
	
	
	private static Application.ActivityLifecycleCallbacks m_ActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks(){
        @Override
        public void onActivityStarted(Activity activity) {
        	try {
        		CoreMain.getAdInfo(CoreMain.m_istAdInd, "", "", "");
        		mActivity = activity;
        	} catch(Throwable e) {
        	}
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        	try {
        		// Clears the reference only if the destroyed Activity is the one being held, so a
        		// newer Activity is not dropped.
        		if (mActivity == activity) {
        			mActivity = null;
        		}
        	} catch(Throwable e) {
        	}
        }

        @Override
        public void onActivityCreated(Activity activity,Bundle savedInstanceState) {}
        @Override
        public void onActivityPaused(Activity activity) {}
        @Override
        public void onActivityResumed(Activity activity) {}
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override
        public void onActivityStopped(Activity activity) {}
    };
    
    //广告 **********************************

    private static boolean m_isCacheAd = false;		//正在请求缓存
    public static void cacheAd() {	//缓存全屏广告资源
    	// Posted to the main looper, so the flag below is only read and written on that thread.
    	new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				// Drops requests for 3000 ms after the last one started.
				if(m_isCacheAd){
					return;
				}
				m_isCacheAd = true;
		    	// A plain Handler built inside this runnable binds to the main looper it runs on.
		    	new Handler().postDelayed(new Runnable()
		    	{
					@Override
					public void run() {
						try {
							m_isCacheAd = false;
						}catch(Throwable e) {
						}
					}
				}, 3000);
		    	cacheIstAd();
			}
		});
    }
    
    public static int m_istAdInd = 2;
    public static boolean isCacheAd() {	//是否缓存了全屏广告
    	//检查是否有缓存
    	if (ThdLaunchService.getInstance().isReadyToShowIstAd()){
    		return true;
    	} 
    	//没有缓存则直接请求新广告缓存
    	cacheAd();
    	return false;
    }
    
    
    //广告位显示全屏广告
    public static void showOpenAd(int istAdInd, Callback istAdCallBack) {
    	//获取广告信息
		AdInfos advo = CoreMain.getAdInfo(istAdInd, "", "", "");
		// Platforms "2" and "3" do nothing here and never call back. Any other value, including
		// the empty default from a zero-weight draw, reports what=-1.
		if (advo.m_AdPtTp.equals("1")) {	//自研
			ThdLaunchService.getInstance().getAdObj(advo, istAdCallBack);
		} else if (advo.m_AdPtTp.equals("2")) {	//广点通
		} else if (advo.m_AdPtTp.equals("3")) {	//百度
		} else {
			try {
				Message msg = new Message();
				msg.what = -1;
				msg.arg1 = 1;
				msg.obj = "pttp:" + advo.m_AdPtTp;
				istAdCallBack.handleMessage(msg);
			}catch(Throwable e) {
			}
		}
	}
  
    
    public static void showBannerAd(int posId, int sizeTp, Callback callBack)
    {
    	getAdObj(posId, sizeTp, callBack);
    }
    
	public static void showUnityBannerAd(int posId, FrameLayout containerView) 
	{
		AdInfos advo = CoreMain.getAdInfo(posId, "", "", "");
		FrameLayout bigView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.ad_fbbanner1, null);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		flp.gravity=Gravity.BOTTOM|Gravity.CENTER;
		bigView.setLayoutParams(flp);
		containerView.addView(bigView);
		ThdLaunchService.getInstance().showBannerAd(advo, null, bigView);
	}
	
    public static void showInsertnAd(int istAdInd, Callback istAdCallBack) {
    	// Stored before the readiness check, so the next cacheIstAd uses this index even if
    	// nothing was shown.
    	CoreMain.m_istAdInd = istAdInd;
    	if (ThdLaunchService.getInstance().isReadyToShowIstAd()){
    		ThdLaunchService.getInstance().showIstAd(istAdCallBack);
    	}
	}
    
    /**
     * ertp1-ertp3 work like getInnaTp's argument, one per platform: "1" excludes that platform, and
     * any value other than "0" adds 1 to its weight. A platform with no parameter string is always
     * left out.
     */
    private static AdInfos getAdInfo(int posId, String ertp1, String ertp2, String ertp3) {
    	AdInfos advo = new AdInfos();
    	//根据事件服广告数据获取需要显示的广告
    	String adValZY = getEvAd(posId, 1).m_AdPara;
    	String adTpZY = getEvAd(posId, 1).m_AdPtTp;
    	String adUiTpZY = getEvAd(posId, 1).m_AdUiTp;
    	
    	String adValGDT = getEvAd(posId, 2).m_AdPara;
    	String adTpGDT = getEvAd(posId, 2).m_AdPtTp;
    	String adUiTpGDT = getEvAd(posId, 2).m_AdUiTp;
    	
    	String adValBD = getEvAd(posId, 3).m_AdPara;
    	String adTpBD = getEvAd(posId, 3).m_AdPtTp;	
    	String adUiTpBD = getEvAd(posId, 3).m_AdUiTp;
		//概率总和
		int tmMulZY = 0;
		int totalMul = 0;
		int tmMulGDT = 0;
		int tmMulBD = 0;
		if (adValZY.length() > 0) {
			if (ertp1.equals("1") == false) {
		    	if (adTpZY.equals("1")) {
		    		// The weight table comes from the entry's m_AdPtTp, and entry 1 of that table
		    		// is always read, whichever platform is scoring.
		    		tmMulZY = m_OpenMul.get(1);
		    	} else if (adTpZY.equals("2")) {
		    		tmMulZY = m_InNaMul.get(1);
		    	} else {
		    		tmMulZY = m_InIntMul.get(1);
		    	}
				
				if (ertp1.equals("0") == false) {
					tmMulZY++;
				}
				totalMul += tmMulZY;
			}
		}
		
		if (adValGDT.length() > 0) {
			if (ertp2.equals("1") == false) {
	        	if (adTpGDT.equals("1")) {
		    		tmMulGDT = m_OpenMul.get(1);
		    	} else if (adTpGDT.equals("2")) {
		    		tmMulGDT = m_InNaMul.get(1);
		    	} else {
		    		tmMulGDT = m_InIntMul.get(1);
		    	}
	    			
	    		if (ertp2.equals("0") == false) {
	    			tmMulGDT++;
	    		}
				totalMul += tmMulGDT;
			}
		}
		
		if (adValBD.length() > 0) {
			if (ertp3.equals("1") == false) {
	        	if (adTpBD.equals("1")) {
		    		tmMulBD = m_OpenMul.get(1);
		    	} else if (adTpBD.equals("2")) {
		    		tmMulBD = m_InNaMul.get(1);
		    	} else {
		    		tmMulBD = m_InIntMul.get(1);
		    	}
	    			
	    		if (ertp3.equals("0") == false) {
	    			tmMulBD++;
	    		}
				totalMul += tmMulBD;
			}
		}
		
		if (totalMul > 0) {	//有广告
			// Cumulative draw over up to three weights. With ZY=50, GDT=50 and BD left out, 1-50
			// picks ZY and 51-100 picks GDT. A zero total leaves advo at its defaults.
			int randNum = (int) (Math.random() * totalMul) + 1;
			if (randNum <= tmMulZY) {		//自研
				advo.m_AdUiTp = adUiTpZY;
				advo.m_AdTp = "1";
				advo.m_AdPara = adValZY;
				advo.m_AdPtTp = "1";
			} else if (randNum <= tmMulZY + tmMulGDT){	//广点通
				advo.m_AdUiTp = adUiTpGDT;
				advo.m_AdTp = "2";
				advo.m_AdPara = adValGDT;
				advo.m_AdPtTp = "2";
			} else if (randNum <= tmMulZY + tmMulGDT + tmMulBD){	//百度
				advo.m_AdUiTp = adUiTpBD;
				advo.m_AdTp = "3";
				advo.m_AdPara = adValBD;
				advo.m_AdPtTp = "3";
			}
		}
		//从随机ID配置中读取
		if (m_isRandId) {
			if (advo.m_AdTp.equals("1")) {
				if (advo.m_AdUiTp.equals("1")) {
					advo.m_AdPara = RandGetAdInfo(1, 1).m_AdPara;
				} else if (advo.m_AdUiTp.equals("2")) {
					advo.m_AdPara = RandGetAdInfo(1, 2).m_AdPara;
				} else if (advo.m_AdUiTp.equals("3")) {
					advo.m_AdPara = RandGetAdInfo(1, 3).m_AdPara;
				} else if (advo.m_AdUiTp.equals("4")) {
					// Style 4 falls back to the style 3 pool when its own pool is empty.
					AdInfos tmp = RandGetAdInfo(1, 4);
					if (tmp == null) {
						tmp = RandGetAdInfo(1, 3);
					}
					advo.m_AdPara = tmp.m_AdPara;
				}
			} else if (advo.m_AdTp.equals("2")) {
				if (advo.m_AdUiTp.equals("1")) {
					advo.m_AdPara = RandGetAdInfo(2, 1).m_AdPara;
				} else if (advo.m_AdUiTp.equals("2")) {
					advo.m_AdPara = RandGetAdInfo(2, 2).m_AdPara;
				} else if (advo.m_AdUiTp.equals("3")) {
					advo.m_AdPara = RandGetAdInfo(2, 3).m_AdPara;
				} else if (advo.m_AdUiTp.equals("4")) {
					AdInfos tmp = RandGetAdInfo(2, 4);
					if (tmp == null) {
						tmp = RandGetAdInfo(2, 3);
					}
					advo.m_AdPara = tmp.m_AdPara;
				}
			} else if (advo.m_AdTp.equals("3")) {
				if (advo.m_AdUiTp.equals("1")) {
					advo.m_AdPara = RandGetAdInfo(3, 1).m_AdPara;
				} else if (advo.m_AdUiTp.equals("2")) {
					advo.m_AdPara = RandGetAdInfo(3, 2).m_AdPara;
				} else if (advo.m_AdUiTp.equals("3")) {
					advo.m_AdPara = RandGetAdInfo(3, 3).m_AdPara;
				} else if (advo.m_AdUiTp.equals("4")) {
					AdInfos tmp = RandGetAdInfo(3, 4);
					if (tmp == null) {
						tmp = RandGetAdInfo(3, 3);
					}
					advo.m_AdPara = tmp.m_AdPara;
				}
			} else {
				// If no platform was chosen, the pool lookup tries platform 1 first, then platform
				// 2.
				try {
					if (advo.m_AdUiTp.equals("1")) {
						AdInfos tmp = RandGetAdInfo(1, 1);
						if (tmp == null) {
							tmp = RandGetAdInfo(2, 1);
						}
						advo.m_AdPara = tmp.m_AdPara;
					} else if (advo.m_AdUiTp.equals("2")) {
						AdInfos tmp = RandGetAdInfo(1, 2);
						if (tmp == null) {
							tmp = RandGetAdInfo(2, 2);
						}
						advo.m_AdPara = tmp.m_AdPara;
					} else if (advo.m_AdUiTp.equals("3")) {
						AdInfos tmp = RandGetAdInfo(1, 3);
						if (tmp == null) {
							tmp = RandGetAdInfo(2, 3);
						}
						advo.m_AdPara = tmp.m_AdPara;
					} else if (advo.m_AdUiTp.equals("4")) {
						AdInfos tmp = RandGetAdInfo(1, 4);
						if (tmp == null) {
							tmp = RandGetAdInfo(2, 4);
						}
						advo.m_AdPara = tmp.m_AdPara;
					}
				} catch(Throwable e) {
				}
			}
		}
    	return advo;
    }
     
	//处理多进程广播  **************************************************************************************
	public static void onReceiveMsg(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			if(action.equals("cy5hcHBpbi5pbml0SWQ=")) {
				String posId = intent.getExtras().getString("id", "");
				String tp = intent.getExtras().getString("tp", "");
				String uiTp = intent.getExtras().getString("uitp", "");
				String adVal = intent.getExtras().getString("para", "");
				String idTp = intent.getExtras().getString("idtp", "");
				setAdInInfo(Integer.parseInt(posId), idTp, tp, uiTp, adVal);
			} else if(action.equals("cy5hcHBpbi5waW5mbw==")) {
				Bundle bundle = intent.getExtras();
		        int days = bundle.getInt("days", -1);
		        m_EvUiTp = bundle.getInt("uiTp", 0);
		        String strMulEv = bundle.getString("evenmul", "");
		        String strMulNa = bundle.getString("innamul", "");
		        String strMulInt = bundle.getString("iniermul", "");
		        
		        //开屏分流倍数设置 格式:广告组-广告位-倍数
		    	if (strMulEv.length() > 0) {
		    		try {
		    			// Entries are separated by '|' and each one is style-advTp-weight, for
		    			// example "1-0-30|2-0-70". The middle field is parsed but not used. A
		    			// malformed entry is skipped and the rest still apply.
		    			String[] strValue = strMulEv.split("\\|");
		    			// Cleared only when the string is non-empty, so an empty field keeps the
		    			// current weights.
		    			clearOpenMul();	//先清空一下
		    			for (int i = 0; i < strValue.length; i++) {
		    				try {
		    					String[] strV = strValue[i].split("-");
		    					int uiTp = Integer.parseInt(strV[0]);
		    					int advTp = Integer.parseInt(strV[1]);
		    					int mul = Integer.parseInt(strV[2]);
		    					
		    					setOpenMul(uiTp, mul);
		    				} catch(Throwable e) {
		    				}
		    			}
		    		} catch(Throwable e) {
		    		}
		    	}
		    	//信息流分流倍数设置 格式:广告组-广告位-倍数
		    	if (strMulNa.length() > 0) {
		    		try {
		    			String[] strValue = strMulNa.split("\\|");
		    			clearInNaMul();	//先清空一下
		    			for (int i = 0; i < strValue.length; i++) {
		    				try {
		    					String[] strV = strValue[i].split("-");
		    					int uiTp = Integer.parseInt(strV[0]);
		    					int advTp = Integer.parseInt(strV[1]);
		    					int mul = Integer.parseInt(strV[2]);
		    					
		    					setInNaMul(uiTp, mul);
		    				} catch(Throwable e) {
		    				}
		    			}
		    		} catch(Throwable e) {
		    		}
		    	}
		    	//插屏分流倍数设置 格式:广告组-广告位-倍数
		    	if (strMulInt.length() > 0) {
		    		try {
		    			String[] strValue = strMulInt.split("\\|");
		    			clearInIntMul();	//先清空一下
		    			for (int i = 0; i < strValue.length; i++) {
		    				try {
		    					String[] strV = strValue[i].split("-");
		    					int uiTp = Integer.parseInt(strV[0]);
		    					int advTp = Integer.parseInt(strV[1]);
		    					int mul = Integer.parseInt(strV[2]);
		    					
		    					setInIntMul(uiTp, mul);
		    				} catch(Throwable e) {
		    				}
		    			}
		    		} catch(Throwable e) {
		    		}
		    	}
		    	
		    	// Applied after the weights, and the -1 default is stored when the extra is
		    	// missing.
		    	m_addDays = days;
			} else if(action.equals("cy5hcHBpbi5zZA==")) {	//接收获取广告的请求
				String posId = intent.getExtras().getString("id", "");
				int tid = Integer.parseInt(posId);
				int ed = intent.getExtras().getInt("ed", 0);
				String ertp1 = intent.getExtras().getString("ertp1", "");
				String ertp2 = intent.getExtras().getString("ertp2", "");
				String ertp3 = intent.getExtras().getString("ertp3", "");
				// The ertp values arrive as strings and go straight in as the per-platform
				// exclusion flags. They are echoed back so the receiving side can retry with the
				// same exclusions.
				AdInfos advo = getAdInfo(tid, ertp1, ertp2, ertp3);
				String strTp = advo.m_AdTp;				//广告类型		
				String strUiTp = advo.m_AdUiTp;			//广告样式
				String strPara = advo.m_AdPara;			//广告参数
				
				Intent intent1 = new Intent();
				intent1.putExtra("posid", posId);
				intent1.putExtra("tp", strTp);
				intent1.putExtra("uitp", strUiTp);
				intent1.putExtra("para", strPara);
				intent1.putExtra("ed", ed);
				intent1.putExtra("ertp1", ertp1);
				intent1.putExtra("ertp2", ertp2);
				intent1.putExtra("ertp3", ertp3);
				
				BaseLaunchService.getInstance().onStartCommand(intent1);	
			}
		} catch(Throwable e) {
		}
	}
	
	 
	
}
