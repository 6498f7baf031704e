import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/************************************************************************************
 *     This class is used for handling record store operations
 *     
 ***********************************************************************************/
public final class RecordStorage {
    
    /**
     * Package-private; only code in the same package can create an instance.
     */
    RecordStorage() {
        
    }
    /*******************************************************************************
     * 
     * @param storeName
     * @return rs if created successfully else rs would be null.
     * 
     ******************************************************************************/
    private static RecordStore openStore(String storeName) {
        
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(storeName, true);
        } catch (Exception ex) {
            rs = null;
        }
        return rs;
    }
    
    /*******************************************************************************
     * 
     * @param rs
     * @return true if closes else false
     * 
     ******************************************************************************/
    private static boolean closeStore(RecordStore rs) {
        
        boolean ret = true;
        try {
            rs.closeRecordStore();
        } catch (RecordStoreException ex) {
            ret = false;
        }
        return ret;
    }
    
   
    
    /*******************************************************************************
     * Store the details in Record Store
     * 
     * @param nameOfStore name of record store
     * @param byte[] value to be stored in RS
     * @return an integer represents the record ID of newly added record in RS. 
     *         Return 0 if Record is not added.
     * 
     ******************************************************************************/
    final int addData(String nameOfStore, byte[] value) {
        
        RecordStore recordStore = null;
        int retVal = 0;
        try {
            recordStore = openStore(nameOfStore);
            retVal = recordStore.addRecord(value, 0, value.length);
        } catch (Exception e) {
            logError("Error in addData : " + e.toString());
        } finally {
            if(recordStore != null) {
                closeStore(recordStore);
            }
        }
        return retVal;
    }
    
    /*******************************************************************************
     * Update the details in Record Store
     * 
     * @param name name of record store
     * @param data value to be stored in RS
     * @param recordid
     * @return true if record is updated successfully, false otherwise.
     * 
     ******************************************************************************/
    final boolean updateData(String name, byte[] data, int recordid) {
        
        boolean retval = true;
        RecordStore recordStore = null;
        try {
            recordStore = openStore(name);
            recordStore.setRecord(recordid, data, 0, data.length);
        } catch (Exception e) {
            retval = false;
            logError("Error in UpdateDataOfRMS : " + e.toString());
        } finally {
            if(recordStore != null) {
                closeStore(recordStore);
            }
        }
        return retval;
    }

    /*******************************************************************************
     * Return Record ids stores in Record Store
     * @param key nmae of record store
     * @return Vector containing record ids
     * 
     ******************************************************************************/
    final Vector getRecordIds(String key) {
    	
    	RecordStore recordStore = null;
    	RecordEnumeration eEnum = null;        
        Vector recId = new Vector();        
        try {
            recordStore = openStore(key);
            eEnum = recordStore.enumerateRecords(null, null, true);
            while (eEnum.hasNextElement()) {
                int recordid = eEnum.nextRecordId();
                recId.addElement(recordid+"");
            }
        } catch (Exception e) {
            logError("Error in getRecordId : " + e.toString());
        } finally {
            // The enumeration is destroyed before the store is closed, on both success and error.
            if(eEnum != null) {
                try {
                    eEnum.destroy();
                }catch(Exception ex) {/*ignore*/}
            }
            if(recordStore != null) {
                closeStore(recordStore);
            }
        }        
        return recId;
    }
    
    /*******************************************************************************
     * Return Record Data stores in Record Store
     * @param storeName nmae of record store
     * @return Vector containing record Data
     * 
     ******************************************************************************/
    final Vector getRecordData(String storeName) {
    	
    	RecordStore recordStore = null;
    	RecordEnumeration eEnum = null;
        Vector recData = new Vector();
        
        try {
            recordStore = openStore(storeName);
            eEnum = recordStore.enumerateRecords(null, null, true);
            
            while (eEnum.hasNextElement()) {
                byte[] data = eEnum.nextRecord();
                recData.addElement(data);
            }
        } catch (Exception e) {
            logError("error in getRecordData :" + e.toString());
        } finally {
            if(eEnum != null) {
                try {
                    eEnum.destroy();
                }catch(Exception ex) {/*ignore*/}
            }
            if(recordStore != null) {
                closeStore(recordStore);
            }
        }
        return recData;
    }
    
    private static void logError(String errorText) {
        
        System.out.println("RMS:: " + errorText);
    }
}
