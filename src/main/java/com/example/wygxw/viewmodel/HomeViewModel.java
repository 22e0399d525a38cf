/*
 * Keeps one observable ranking-cycle choice for each of five content sections, so each section
 * page can load data for the cycle the user picked. Each getter creates its MutableLiveData on
 * first call and seeds it with a CycleInfo that is marked selected and init, with time "30" and
 * name "月榜". Later calls return the same instance, so all observers of a section share one value.
 * Each setter pushes a new CycleInfo to that section's observers, but only after the matching
 * getter has run, because the setter uses the field the getter creates.
 */
package com.example.wygxw.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.wygxw.bean.CycleInfo;

/**
 * 为了控制每个详情二级页面，如照片，壁纸等，从而根据用户对首页选择的排名周期来加载该排名周期下的数据
 * 每个各自的二级页面分别对应一个周期
 */
public class HomeViewModel extends ViewModel {

    /**
     * Each field stays null until its own getter runs. Because a ViewModel outlives configuration
     * changes, a cycle the user picked is still here after a screen rotation.
     */
    private MutableLiveData<CycleInfo> currentPictureCycle, currentWallpaperCycle, currentTxtCycle, currentNicknameCycle,
    currentPortraitCycle;
    public LiveData<CycleInfo> getCurrentPortraitCycle(){
        if(currentPortraitCycle==null){
            currentPortraitCycle = new MutableLiveData<>();
            //默认是月榜
            CycleInfo monthly = new CycleInfo();
            monthly.setSelected(true);
            monthly.setTime("30");
            monthly.setName("月榜");
            monthly.setInit(true);
            // Setting the value here means an observer attached right after the first get receives
            // the default cycle immediately.
            currentPortraitCycle.setValue(monthly);
        }
        return currentPortraitCycle;
    }
    /**
     * Precondition: getCurrentPortraitCycle must have been called first, otherwise
     * currentPortraitCycle is still null here.
     */
    public void setCurrentPortraitCycle(CycleInfo cycleInfo){
        currentPortraitCycle.setValue(cycleInfo);
    }

    //当前照片页面对应的排行周期
    public LiveData<CycleInfo> getCurrentPictureCycle(){
        if(currentPictureCycle==null){
            currentPictureCycle = new MutableLiveData<>();
            //默认是月榜
            CycleInfo monthly = new CycleInfo();
            monthly.setSelected(true);
            monthly.setInit(true);
            monthly.setTime("30");
            monthly.setName("月榜");
            currentPictureCycle.setValue(monthly);
        }
        return currentPictureCycle;
    }
    public void setCurrentPictureCycle(CycleInfo cycleInfo){
        currentPictureCycle.setValue(cycleInfo);
    }

    public LiveData<CycleInfo> getCurrentWallpaperCycle(){
        if(currentWallpaperCycle==null){
            currentWallpaperCycle = new MutableLiveData<>();
            //默认是月榜
            CycleInfo monthly = new CycleInfo();
            monthly.setSelected(true);
            monthly.setInit(true);
            monthly.setTime("30");
            monthly.setName("月榜");
            // Goes through the setter instead of calling setValue directly. This works only
            // because the field was assigned just above; if that order were swapped, the setter
            // would hit a null field.
            setCurrentWallpaperCycle(monthly);
        }
        return currentWallpaperCycle;
    }
    public void setCurrentWallpaperCycle(CycleInfo cycleInfo){
        currentWallpaperCycle.setValue(cycleInfo);
    }

    public LiveData<CycleInfo> getCurrentTxtCycle(){
        if(currentTxtCycle==null){
            currentTxtCycle = new MutableLiveData<>();
            //默认是月榜
            CycleInfo monthly = new CycleInfo();
            monthly.setSelected(true);
            monthly.setTime("30");
            monthly.setName("月榜");
            monthly.setInit(true);
            currentTxtCycle.setValue(monthly);
        }
        return currentTxtCycle;
    }
    public void setCurrentTxtCycle(CycleInfo cycleInfo){
        currentTxtCycle.setValue(cycleInfo);
    }

    public LiveData<CycleInfo> getCurrentNicknameCycle(){
        if(currentNicknameCycle==null){
            currentNicknameCycle = new MutableLiveData<>();
            //默认是月榜
            CycleInfo monthly = new CycleInfo();
            monthly.setSelected(true);
            monthly.setInit(true);
            monthly.setTime("30");
            monthly.setName("月榜");
            currentNicknameCycle.setValue(monthly);
        }
        return currentNicknameCycle;
    }
    public void setCurrentNicknameCycle(CycleInfo cycleInfo){
        currentNicknameCycle.setValue(cycleInfo);
    }
}
