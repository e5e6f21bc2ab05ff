/*
 * Turns pen or touch samples into points with a device-space position, a pressure and a pen state,
 * and maps them to window coordinates. A point is built in one of three ways: decoding a 5-byte
 * packet, scaling a window position back into device units with init, or taking a pooled instance
 * from obtain. getWidth and getHeight choose a fixed device size per DeviceType and orientation,
 * and fall back to the custom scene size. getWindowX and getWindowY reverse the orientation and
 * flip steps, add the offset and scale the result. recycle returns an instance to a shared pool of
 * at most 50 points that obtain draws from.
 */
package cn.renrador.model;

import cn.renrador.model.symbol.DeviceType;
import cn.renrador.utils.log.CLog;

public class DevicePoint {

    /**
     * Lock for the static pool; sPool is the head of a last-in-first-out list linked through next,
     * and sPoolSize counts its entries.
     */
    private static final Object sPoolSync = new Object();
    private static DevicePoint sPool;
    private static int sPoolSize = 0;

    private static final int MAX_POOL_SIZE = 50;

    private DevicePoint next;
    /**
     * Set by recycleUnchecked and cleared by obtain, so while set it marks a point that is already
     * in the pool.
     */
    private static final int FLAG_IN_USE = 1 << 0;
    private int flags;

    /**
     * 支持电磁笔点的设备类型 ：P1
     */
    public final static int VALUE_P1_WIDTH = 17407;
    public final static int VALUE_P1_HEIGHT = 10751;

    /**
     * P7
     */
    public final static int VALUE_P7_WIDTH = 14335;
    public final static int VALUE_P7_HEIGHT = 8191;

    /**
     * 本公司Elite
     */
    public final static int VALUE_ELITE_WIDTH = 14335;
    public final static int VALUE_ELITE_HEIGHT = 8191;

    /**
     * 180机器
     */
    public final static int VALUE_ELITE_PLUS_WIDTH = 22015;
    public final static int VALUE_ELITE_PLUS_HEIGHT = 15359;

    /**
     * 新源Elite
     */
    public final static int VALUE_XINGYUAN_WIDTH = 14300;
    public final static int VALUE_XINGYUAN_HEIGHT = 7950;

    public final static int VALUE_J0_WIDTH = 14435;
    public final static int VALUE_J0_HEIGHT = 8191;

    public final static int VALUE_X8_WIDTH = 22100;
    public final static int VALUE_X8_HEIGHT = 14650;

    public final static int VALUE_A4_WIDTH = 22600;
    public final static int VALUE_A4_HEIGHT = 16650;

    public final static int VALUE_TEST_WIDTH = 19600;
    public final static int VALUE_TEST_HEIGHT = 12550;

    /**
     * Full-scale pressure; getPressure divides by it, and it is the default pressureValue.
     */
    private final static short VALUE_PRESSURE = 1023;

    /**
     * LEAVE is the default and marks a stray packet; the decoders set DOWN when the decoded
     * pressure is above zero and UP otherwise.
     */
    public static final byte POINT_STATE_LEAVE = 0x0;
    public static final byte POINT_STATE_UP = 0x10;
    public static final byte POINT_STATE_DOWN = 0x11;

    /**
     * 屏幕尺寸
     */
    private float width;
    private float height;

    private float windowWidth;
    private float windowHeight;

    /**
     * 是否横屏
     */
    private boolean isHorizontal;

    /**
     * 当前点类型
     */
    private DeviceType deviceType = DeviceType.TOUCH;

    /**
     * 原始xy
     */
    private float originalX;
    private float originalY;

    /**
     * 偏移量
     */
    private float offsetX,offsetY;

    private short pressureValue = VALUE_PRESSURE;
    private byte stateValue = POINT_STATE_LEAVE ;

    public DevicePoint() {
    }

    /**
     * Reuses the pool head when one exists, resetting every field so that no earlier state carries
     * over; with an empty pool it falls back to the constructor.
     */
    public static DevicePoint obtain(int deviceType,int x,int y,int pressure,byte state) {
        synchronized (sPoolSync) {
            if (sPool != null) {
                DevicePoint m = sPool;
                sPool = m.next;
                m.next = null;
                // Size, offset, orientation and window fields are cleared as in a new point.
                m.flags = 0; // clear in-use flag
                m.width = m.height = 0;
                m.windowWidth = m.windowHeight = 0;
                m.offsetX = m.offsetY = 0;
                m.isHorizontal = false;
                m.deviceType = DeviceType.toDeviceType(deviceType);
                m.originalX = x;
                m.originalY = y;
                m.pressureValue = (short) pressure;
                m.stateValue = state;
                sPoolSize--;
                return m;
            }
        }

        // Allocated outside the lock; such a point joins the pool only when recycle is called on
        // it.
        return new DevicePoint(deviceType,x,y,pressure,state);
    }

    public DevicePoint(int deviceType,float originalX,float originalY,int pressure,byte state){
        this.deviceType = DeviceType.toDeviceType(deviceType);
        this.originalX = originalX;
        this.originalY = originalY;
        pressureValue = (short) pressure;
        stateValue = state;
    }

    /**
     * Formats each byte as " 0x" plus two uppercase hex digits, so {0x0A, (byte)0xF3} gives " 0x0A
     * 0xF3" and no bytes give "".
     */
    public String bytes2Str(byte... data) {
        StringBuffer sb = new StringBuffer();
        for (byte b : data) {
            String tem = Integer.toHexString(b & 0xFF).toUpperCase();
            sb.append(" 0x")
                    .append(tem.length() < 2 ? "0" + tem : tem);
        }

        return sb.toString();
    }

    /**
     * Decides whether a lead byte starts a valid packet, using a rule chosen by device type and,
     * for the first group, by firmware version.
     */
    static final boolean validateT9E(byte data,DeviceType deviceType,String version){

        boolean b;

        switch (deviceType){
            case T9A:
            case T9A_EN:
            case T9W:
            case T9W_TY:
            case T9E:
            case J0_T9:
            case T8A:
                // Version "0.2" gives 20, which is at most 22, so the rule needs the top three
                // bits set: 0xE5 passes and 0xC5 fails. Version "1.0" gives 100, so two set top
                // bits are enough and 0xC5 passes. A version that is not numeric throws
                // NumberFormatException.
                if(Float.parseFloat(version.trim()) * 100 <= 22){
                    b = (data & 0xF0) == 0xF0 || ((data>>5)&0x7) == 0x7;
                }else b = ((data>>6)&0x3) == 0x3;
                break;
            case T9B_YD:
            case T9B_YD2:
            case T8B:
            case T8C:
            case J0_A4_P:
                b = ((data>>6)&0x3) == 0x3;
                break;
            // Types not listed here use the three-top-bits rule.
            default:
                b = (data & 0xF0) == 0xF0 || ((data>>5)&0x7) == 0x7;
        }

        return b;
    }

    /**
     * The twelve types listed here take the 6-bit high Y mask in the versioned constructor.
     */
    public boolean checkDevice(DeviceType deviceType){
        return deviceType == DeviceType.J0_A4_P ||
                deviceType == DeviceType.T9A ||
                deviceType == DeviceType.T9A_EN ||
                deviceType == DeviceType.T9W ||
                deviceType == DeviceType.T9W_TY ||
                deviceType == DeviceType.T9E ||
                deviceType == DeviceType.J0_T9 ||
                deviceType == DeviceType.T8A ||
                deviceType == DeviceType.T8B ||
                deviceType == DeviceType.T8C ||
                deviceType == DeviceType.T9B_YD ||
                deviceType == DeviceType.T9B_YD2;
    }

    /**
     * Decodes the 5 bytes at pos: byte 0 holds a marker and the high Y bits, byte 1 the low Y
     * bits, bytes 2 and 3 the X value in big-endian order, and byte 4 the pressure.
     */
    public DevicePoint(DeviceType deviceType,byte[] data,int pos) {

        this.deviceType = DeviceType.TOUCH;
        pressureValue = VALUE_PRESSURE;
        stateValue = POINT_STATE_LEAVE;

        boolean isPlus = deviceType.isElitePlus();

        this.deviceType = deviceType;

        // Needs pos+4 inside the array; otherwise it throws, naming the position and the array
        // length.
        if (pos <= data.length - 5) {
            // Accepts a lead byte whose top two bits or top three bits are set, so it accepts more
            // than validateT9E does for any type.
            if(((data[pos] & 0xF0) == 0xF0 || ((data[pos]>>5)&0x7) == 0x7 || ((data[pos]>>6)&0x3) == 0x3)) {
                //坐标值杂散
                if((data[pos]==(byte)0xF0||data[pos]==(byte)0xE0)&&data[pos+1]==0&&data[pos+2]==0&&data[pos+3]==0&&data[pos+4]==0)
                {
                    stateValue = POINT_STATE_LEAVE;
                } else{
                    // The pressure byte is read unsigned and multiplied by 4, giving 0 to 1020;
                    // 0x80 gives 512, which getPressure turns into about 0.50.
                    pressureValue = (short)((data[pos+4]&0xFF)*4);
                    stateValue = pressureValue > 0 ? POINT_STATE_DOWN : POINT_STATE_UP;

                    // The cast to short comes before the doubling, so bytes 0x00 0x64 give 200,
                    // while a high byte of 0x80 or more gives a negative X.
                    originalX = (short)(((data[pos+2]&0xFF)<<8) | (data[pos+3]&0xFF))*2;
                    // The mask keeps the Y bits of the lead byte. With lead 0xF3 and second byte
                    // 0x02, the 4-bit mask gives (0x302)*2 = 1540, the 5-bit mask gives (0x1302)*2
                    // = 9732 and the 6-bit mask gives (0x3302)*2 = 26116.
                    if(isPlus){
                        if(deviceType == DeviceType.J0_A4_P)
                            originalY = (short)(((data[pos]&0x3F)<<8) | (data[pos+1]&0xFF))*2;
                        else originalY = (short)(((data[pos]&0x1F)<<8) | (data[pos+1]&0xFF))*2;
                    } else {
                        originalY = (short)(((data[pos]&0x0F)<<8) | (data[pos+1]&0xFF))*2;
                    }
                }
            } else throw new RuntimeException(data[pos] + " not valid data");
        } else throw new RuntimeException(pos + "+5 > " + data.length);
    }

    /**
     * Same packet layout as the constructor above, but validateT9E checks the lead byte and the
     * firmware version also picks the Y mask. Pressure and state keep their field defaults of 1023
     * and LEAVE when the packet is a stray one.
     */
    public DevicePoint(DeviceType deviceType,byte[] data,int pos,String version) {

        boolean isPlus = deviceType.isElitePlus();

        this.deviceType = deviceType;

        if (pos <= data.length - 5) {
            // A lead byte of 0xF0 or 0xE0 followed by four zero bytes passes this check but is
            // treated as a stray, pen-away packet below.
            if(validateT9E(data[pos],deviceType,version)) {
                //坐标值杂散
                if((data[pos]==(byte)0xF0||data[pos]==(byte)0xE0)&&data[pos+1]==0&&data[pos+2]==0&&data[pos+3]==0&&data[pos+4]==0)
                {
                    stateValue = POINT_STATE_LEAVE;
                } else{
                    pressureValue = (short)((data[pos+4]&0xFF)*4);
                    stateValue = pressureValue > 0 ? POINT_STATE_DOWN : POINT_STATE_UP;//写数据起点

                    originalX = (short)(((data[pos+2]&0xFF)<<8) | (data[pos+3]&0xFF))*2;
                    if(isPlus){
                        if(checkDevice(deviceType)){
                            // On firmware version 0.22 or lower (by the same ×100 test), a T8A
                            // keeps the 5-bit Y mask; every other type in the list uses 6 bits.
                            if(Float.parseFloat(version) * 100 <= 22 && DeviceType.T8A == deviceType)
                                originalY = (short)(((data[pos]&0x1F)<<8) | ((data[pos+1])&0xFF))*2;
                            else originalY = (short)(((data[pos]&0x3F)<<8) | (data[pos+1]&0xFF))*2;
                        } else
                        originalY = (short)(((data[pos]&0x1F)<<8) | (data[pos+1]&0xFF))*2;
                    } else {
                        originalY = (short)(((data[pos]&0x0F)<<8) | (data[pos+1]&0xFF))*2;
                    }
                }
            } else throw new RuntimeException(data[pos] + " not valid data");
        } else throw new RuntimeException(pos + "+5 > " + data.length);
    }

    boolean isInUse() {
        return ((flags & FLAG_IN_USE) == FLAG_IN_USE);
    }

    /**
     * Skips a point whose flag is already set, so recycling it twice never links it into the pool
     * twice.
     */
    public void recycle() {
        if (isInUse()) {
            return;
        }

        recycleUnchecked();
    }

    /**
     * The flag is set even when the pool is full; the point is then dropped, not linked in.
     */
    void recycleUnchecked() {
        flags = FLAG_IN_USE;

        synchronized (sPoolSync) {
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

    public DevicePoint(DeviceType deviceType,boolean isHorizontal
            ,float windowX,float windowY,float windowW,float windowH){
        init(deviceType,isHorizontal,windowX,windowY,windowW,windowH);
    }

    /**
     * Sets the type and orientation before the scaling step, because that step reads getWidth and
     * getHeight, and both depend on these two values.
     */
    public void init(DeviceType deviceType,boolean isHorizontal,float windowX,float windowY,float windowW,float windowH){
        this.deviceType = deviceType;
        this.isHorizontal = isHorizontal;
        init(windowX,windowY,windowW,windowH);
    }

    /**
     * Converts a position in a window of size windowW × windowH into device units, the reverse of
     * getWindowX and getWindowY.
     */
    public void init(float windowX,float windowY,float windowW,float windowH){
        // Portrait: the window dimensions are stored swapped, and X is measured up from the
        // window's bottom edge. With windowH 1000, windowY 250 and a ratio of 10 between
        // getWidth() and windowW, originalX is (1000-250)*10 = 7500.
        if(!isHorizontal){
            windowWidth = windowH;
            windowHeight = windowW;
            originalX = (windowH - windowY) * (getWidth() / windowW);
            originalY = (windowX * (getHeight() / windowH));
            // Elite types that are not reversed are mirrored on both axes, matching the flip in
            // getWindowX and getWindowY.
            if(deviceType.isElite() && !deviceType.isReverse()){
                originalX = getHeight() - originalX;
                originalY = getWidth() - originalY;
            }
        }else{
            windowWidth = windowW;
            windowHeight = windowH;
            // Landscape scales each axis on its own; a window 1000 wide with a device width of
            // 17407 maps windowX 500 to 8703.5.
            originalX = windowX * (getWidth() / windowW);
            originalY = windowY * (getHeight() / windowH);
            if(deviceType.isElite() && !deviceType.isReverse()){
                originalX = getWidth() - originalX;
                originalY = getHeight() - originalY;
            }
        }
    }

    /**
     * Window pixels per device unit along the width; a width of zero gives an infinite or NaN
     * result under float division.
     */
    public float getWindowScale(){
        return windowWidth / getWidth();
    }

    public void setIsHorizontal(boolean isHorizontal){
        this.isHorizontal = isHorizontal;
    }

    public boolean getIsHorizontal(){
        return this.isHorizontal;
    }

    public float getPressure(){
        return getPressure(pressureValue);
    }

    public boolean isLeave(){
        return isLeave(stateValue);
    }

    public boolean isRoute(){
        return isRoute(stateValue);
    }

    /**
     * 512 gives 512/1023, about 0.5005; decoded packets never go above 1020/1023.
     */
    public static float getPressure(short value) {
        return (float) value / VALUE_PRESSURE;
    }

    public static boolean isLeave(byte state){
        if(state == POINT_STATE_LEAVE) return true;
        return false;
    }

    public static boolean isRoute(byte state){
        if(state == POINT_STATE_DOWN) return true;
        return false;
    }

    /**
     * 设置画笔类型
     * @param deviceType
     */
    public void setDeviceType(int deviceType){
        setDeviceType(DeviceType.toDeviceType(deviceType));
    }

    /**
     * 设置画笔类型
     * @param value
     */
    public void setDeviceType(DeviceType value){
        this.deviceType = value;
    }

    /**
     * 获取画笔类型
     * @return 画笔类型
     */
    public DeviceType getDeviceType(){
        return deviceType;
    }

    /**
     * 设置窗口宽度
     * @param value 窗口宽度
     */
    public void setWindowWidth(float value){
        windowWidth = value;
    }

    /**
     * 获取窗口宽度
     * @return 窗口宽度
     */
    public float getWindowWidth(){
        return windowWidth;
    }

    /**
     * 设置窗口高度
     * @param value 窗口高度
     */
    public void setWindowHeight(float value){
        windowHeight = value;
    }

    /**
     * 获取窗口高度
     * @return 窗口高度
     */
    public float getWindowHeight(){
        return windowHeight;
    }

    /**
     * 自定义点
     * @param width 宽
     * @param height 高
     */
    public void setCustomScene(short width,short height){
        setCustomScene(width,height,0,0);
    }

    /**
     * 自定义点
     * @param width  宽
     * @param height 高
     */
    public void setCustomScene(float width,float height,float offsetX,float offsetY){
        this.width = width;
        this.height = height;
        setOffset(offsetX, offsetY);
    }

    /**
     * 设置偏移量
     * @param offsetX
     * @param offsetY
     */
    public void setOffset(float offsetX,float offsetY){
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * 获取x方向原始值
     * @return
     */
    public float getOriginalX(){
        return originalX;
    }

    /**
     * 获取y方向原始值
     * @return
     */
    public float getOriginalY(){
        return originalY;
    }

    /**
     * 设置x方向原始值
     * @param originalX
     */
    public void setOriginalX(float originalX){
        this.originalX = originalX;
    }

    /**
     * 设置y方向原始值
     * @param originalY
     */
    public void setOriginalY(float originalY){
        this.originalY = originalY;
    }

    public void setPressureValue(short pressureValue){
        this.pressureValue = pressureValue;
    }

    public short getPressureValue(){
        return pressureValue;
    }

    public void setStateValue(byte stateValue){
        this.stateValue = stateValue;
    }

    public byte getStateValue(){
        return this.stateValue;
    }

    /**
     * 获取x方向偏移量
     * @return
     */
    public float getOffsetX(){
        return offsetX;
    }

    /**
     * 获取y方向偏移量
     * @return
     */
    public float getOffsetY(){
        return offsetY;
    }

    /**
     * 获取宽度
     * @return 宽
     */
    public float getWidth(){
        // Types absent from the static table get 0 from it, and the size set by setCustomScene is
        // used instead; with neither, the result is 0.
        float w = getWidth(deviceType, isHorizontal);
        if(w > 0) return w;
        return width;
    }

    /**
     * 获取高度
     * @return 高
     */
    public float getHeight(){

        float h = getHeight(deviceType, isHorizontal);

        if (h > 0){
            return h;
        }
        return height;
    }

    /**
     * Horizontal returns the long side named WIDTH; portrait swaps it with HEIGHT, and getHeight
     * mirrors this table.
     */
    public static float getWidth(DeviceType deviceType, boolean isHorizontal){
        switch (deviceType) {
            case P7:
            case S7_JD:
            case S7_SD:
            case S7_JD_M3:
                return isHorizontal ? VALUE_P7_WIDTH : VALUE_P7_HEIGHT;
            case ELITE_XINYUAN:
                return isHorizontal ? VALUE_XINGYUAN_WIDTH : VALUE_XINGYUAN_HEIGHT;
            case T7E:
            case T7E_NEW:
            case J7E:
            case T7E_HFHH:
            case P1_CX_M3:
            case S1_DE:
            case C7:
            case T7_TS:
            case T7_LW:
            case T7_CY:
            case T7:
            case T7_A:
            case T7_HI:
            case T7B_HF:
            case J7B_ZY:
                return isHorizontal ? VALUE_ELITE_WIDTH : VALUE_ELITE_HEIGHT;
            case P1:
                return isHorizontal ? VALUE_P1_WIDTH : VALUE_P1_HEIGHT;
            case T7P:
            case T7P_NEW:
                return isHorizontal ? VALUE_ELITE_PLUS_WIDTH : VALUE_ELITE_PLUS_HEIGHT;
            case X8:
            case X8E_A5:
                return isHorizontal ? VALUE_X8_WIDTH : VALUE_X8_HEIGHT;
            case J0_A5:
                return isHorizontal ? VALUE_J0_WIDTH : VALUE_J0_HEIGHT;
            case TEST:
                return isHorizontal ? VALUE_TEST_WIDTH : VALUE_TEST_HEIGHT;
            case T9A:
            case T9A_EN:
            case T9W:
            case T9W_TY:
            case T9E:
            case J0_T9:
            case T8A:
            case T9B_YD:
            case T9B_YD2:
            case T8B:
            case T8C:
            case J0_A4_P:
            case T9_J0:
            case J0_A4:
                return isHorizontal ? VALUE_A4_WIDTH : VALUE_A4_HEIGHT;
            default:
                return 0;
        }
    }

    public static float getHeight(DeviceType deviceType, boolean isHorizontal){
        switch (deviceType) {
            case P7:
            case S7_JD:
            case S7_SD:
            case S7_JD_M3:
                return isHorizontal ? VALUE_P7_HEIGHT : VALUE_P7_WIDTH;
            case ELITE_XINYUAN:
                return isHorizontal ? VALUE_XINGYUAN_HEIGHT : VALUE_XINGYUAN_WIDTH;
            case T7E:
            case T7E_NEW:
            case J7E:
            case T7E_HFHH:
            case P1_CX_M3:
            case S1_DE:
            case C7:
            case T7_TS:
            case T7_LW:
            case T7_CY:
            case T7:
            case T7_A:
            case T7_HI:
            case T7B_HF:
            case J7B_ZY:
                return isHorizontal ? VALUE_ELITE_HEIGHT : VALUE_ELITE_WIDTH;
            case P1:
                return isHorizontal ? VALUE_P1_HEIGHT : VALUE_P1_WIDTH;
            case T7P:
            case T7P_NEW:
                return isHorizontal ? VALUE_ELITE_PLUS_HEIGHT : VALUE_ELITE_PLUS_WIDTH;
            case X8:
            case X8E_A5:
                return isHorizontal ? VALUE_X8_HEIGHT : VALUE_X8_WIDTH;
            case J0_A5:
                return isHorizontal ? VALUE_J0_HEIGHT : VALUE_J0_WIDTH;
            case TEST:
                return isHorizontal ? VALUE_TEST_HEIGHT : VALUE_TEST_WIDTH;
            case T9A:
            case T9A_EN:
            case T9W:
            case T9W_TY:
            case T9E:
            case J0_T9:
            case T8A:
            case T9B_YD:
            case T9B_YD2:
            case T8B:
            case T8C:
            case J0_A4_P:
            case T9_J0:
            case J0_A4:
                return isHorizontal ? VALUE_A4_HEIGHT : VALUE_A4_WIDTH;
            default:
                return 0;
        }
    }

    /**
     * Elite Plus types draw with a base width of 22; all others use 12.
     */
    public static float getPenWidth(DeviceType deviceType){

        if(deviceType.isElitePlus()) return 22.0F;

        return 12.0F;
    }

    /**
     * 获取当前点在窗口显示尺寸下的x值
     * @return float
     */
    public float getWindowX(){
        // TOUCH points already hold window coordinates, so no mapping is done for them.
        if(deviceType == DeviceType.TOUCH){
            return originalX;
        }
        return getWindowX(windowWidth);
    }

    /**
     * 获取当前点对应窗口的实际值
     * @param showWidth 窗口宽度
     * @return
     */
    public float getWindowX(float showWidth){

        // In portrait the window X comes from originalY, because init stored the axes swapped.
        float x = 0;

        if(isHorizontal){
            if(deviceType.isElite() && !deviceType.isReverse()) {
                x = getWidth() - originalX;
            }else x = originalX;
        }else{
            if(deviceType.isElite() && !deviceType.isReverse()) {
                x = getWidth() - originalY;
            }else x = originalY;
        }

        // The offset is added in device units before scaling, so it is scaled too.
        float value = x + offsetX;


        // A size of 0 or less skips scaling and returns device units; with showWidth 1000, width
        // 17407 and value 8703.5 the result is 500.
        if(showWidth > 0){
            value = value * showWidth / getWidth();
        }

        return value;
    }

    /**
     * 获取当前点在窗口显示尺寸下的y值
     * @return float
     */
    public float getWindowY() {
        if(deviceType == DeviceType.TOUCH){
            return originalY;
        }

        return getWindowY(windowHeight);
    }

    /**
     * 获取当前点对应窗口的实际值
     * @param showHeight 窗口高度
     * @return
     */
    public float getWindowY(float showHeight) {
        CLog.d("thet showHeight:"+showHeight);

        // Each call first logs showHeight through CLog.d, toString calls included.
        float y = 0;
        if(isHorizontal){
            if(deviceType.isElite() && !deviceType.isReverse()) {
                y = getHeight() - originalY;
            }else y = originalY;
        }else{
            // Portrait: for Elite types that are not reversed, originalX is used unchanged; for
            // other types it is measured from the height, undoing the bottom-edge step in init.
            if(deviceType.isElite() && !deviceType.isReverse()) {
                y = originalX;
            }else y = getHeight() - originalX;
        }

        float value = y + offsetY;
        // Scaled against getHeight() the same way X is scaled against getWidth().
        if(showHeight > 0){
            value = value * showHeight / getHeight();
        }

        return value;
    }

    @Override
    public String toString() {
        // Calls getWindowX and getWindowY, so for non-TOUCH points it also writes a log line.
        return "isRoute:" + isRoute() + ",x:" + originalX + ",y:" + originalY + "\nisHorizontal:" + isHorizontal + "  windowX:" + getWindowX() + ",windowY:" + getWindowY() + ",pressure:" + getPressure() + ",windowHeight:" + windowHeight;
    }
}
