/*
 * Shows a grid of enabled prepaid operators taken from AppState.operators and records which one
 * the user picks. onCreate sets up the RechargeInfo and SessionPrefs helpers. onCreateView then
 * fills operatorList through loadOperators and binds it to an OperatorGridAdapter with an
 * OperatorClickListener. Static accessors let other classes read and set the selected name, circle
 * and code, and look up an operator's fields by grid position; each lookup gives an empty string
 * instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;

import com.freerechargepays.R;

import java.util.ArrayList;
import java.util.List;

public class OperatorListFragment extends BaseFragment {

    public static final String TAG = "OperatorListFragment";

    public View rootView;

    public OperatorGridAdapter adapter;

    public List<OperatorEntry> operatorList;

    public GridView gridView;
    public RechargeInfo userStore;
    public SessionPrefs prefs;

    /**
     * The selection fields start empty, so a read before any pick returns "" rather than null.
     */
    public String selectedName = "";
    public String selectedCircle = "";
    public String selectedCode = "";
    public String rechargeType = "Recharge";
    public String prepaidFlag = "true";
    public String placeholderOperator = "--Select Operator--";
    public String prepaidType = "Prepaid";
    public String defaultType = "Prepaid";

    public static String getSelectedName(OperatorListFragment fragment) {
        return fragment.selectedName;
    }

    public static String getOperatorName(OperatorListFragment fragment, int position) {
        return fragment.findOperatorName(position);
    }

    /**
     * Like the other static setters, returns the stored value so a caller can assign and use it in
     * one expression.
     */
    public static String setSelectedName(OperatorListFragment fragment, String selectedName) {
        fragment.selectedName = selectedName;
        return selectedName;
    }

    public static String getSelectedCircle(OperatorListFragment fragment) {
        return fragment.selectedCircle;
    }

    public static String getOperatorCode(OperatorListFragment fragment, int position) {
        return fragment.findOperatorCode(position);
    }

    public static String setSelectedCircle(OperatorListFragment fragment, String selectedCircle) {
        fragment.selectedCircle = selectedCircle;
        return selectedCircle;
    }

    public static String getSelectedCode(OperatorListFragment fragment) {
        return fragment.selectedCode;
    }

    public static String getOperatorCircle(OperatorListFragment fragment, int position) {
        return fragment.findOperatorCircle(position);
    }

    public static String setSelectedCode(OperatorListFragment fragment, String selectedCode) {
        fragment.selectedCode = selectedCode;
        return selectedCode;
    }

    public static String getRechargeType(OperatorListFragment fragment) {
        return fragment.rechargeType;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_op, container, false);

        gridView = rootView.findViewById(R.id.gridview);
        try{
            // Must run before the adapter is built, because the adapter is handed operatorList,
            // which this call creates.
            loadOperators();

            adapter = new OperatorGridAdapter(getActivity(), operatorList, defaultType);
            gridView.setAdapter(adapter);

            gridView.setOnItemClickListener(new OperatorClickListener(this));
        }catch(Exception ex){
            // If building or binding the adapter throws, the error is logged and the view is still
            // returned, leaving the grid without an adapter or click listener.
            ex.printStackTrace();
            AppLogger.log(TAG);
            AppLogger.logException(ex);
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so both helpers already exist by the time the view is
        // built.
        userStore = new RechargeInfo(getActivity());
        prefs = new SessionPrefs(getActivity());

    }

    /**
     * Returns the name at a grid position, or "" when the list is null or empty. An out-of-range
     * position, say 5 in a three-item list, throws inside the try and is logged, so "" comes back
     * as well.
     */
    public final String findOperatorName(int position){
        String opName = "";
        try{
            if(operatorList!=null && operatorList.size()>0){
                opName = operatorList.get(position).getName();
            }
        }catch(Exception ex){
            ex.printStackTrace();
            AppLogger.log(TAG);
            AppLogger.logException(ex);
        }

        return opName;
    }

    /**
     * Same guard and fallback as findOperatorName, but reads the operator code.
     */
    public final String findOperatorCode(int position){
        String code = "";
        try{
            if(operatorList!=null && operatorList.size()>0){
                code = operatorList.get(position).getCode();
            }
        }catch(Exception ex){
            ex.printStackTrace();
            AppLogger.log(TAG);
            AppLogger.logException(ex);
        }
        return code;
    }

    public final String findOperatorCircle(int position){
        String opCircle = "";
        try{
            if(operatorList!=null && operatorList.size()>0){
                opCircle = operatorList.get(position).getCircle();
            }
        }catch(Exception ex){
            ex.printStackTrace();
            AppLogger.log(TAG);
            AppLogger.logException(ex);
        }

        return opCircle;
    }

    /**
     * Rebuilds operatorList from scratch on each call, copying code, name, circle, icon, enabled
     * flag and type into a new OperatorEntry for each kept operator.
     */
    public final List<OperatorEntry> loadOperators(){
        operatorList = new ArrayList<>();
        OperatorEntry opEntry;
        try{
            // A null or empty AppState.operators leaves operatorList empty but not null, so the
            // find methods return "".
            if(AppState.operators!=null && AppState.operators.size()>0){
                for(int i = 0; i<AppState.operators.size(); i++){
                    // An entry with a null type or enabled value is skipped.
                    if("Prepaid".equals(AppState.operators.get(i).getType()) && prepaidFlag.equals(AppState.operators.get(i).getEnabled())) {
                        // Reached only on an exact, case-sensitive match: type "Prepaid" with
                        // enabled "true" is kept, while "prepaid" or enabled "false" is skipped.
                        opEntry = new OperatorEntry();
                        opEntry.setCode(AppState.operators.get(i).getCode());
                        opEntry.setName(AppState.operators.get(i).getName());
                        opEntry.setCircle(AppState.operators.get(i).getCircle());
                        opEntry.setIcon(AppState.operators.get(i).getIcon());
                        opEntry.setEnabled(AppState.operators.get(i).getEnabled());
                        opEntry.setType(AppState.operators.get(i).getType());
                        operatorList.add(opEntry);
                    }
                }
            }
        }catch(Exception ex){
            // An exception partway through the loop keeps the entries added before it, and that
            // partial list is returned.
            ex.printStackTrace();
            AppLogger.log(TAG);
            AppLogger.logException(ex);
        }
        return operatorList;
    }

}
