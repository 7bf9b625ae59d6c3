/*
 * Shows the tickets of one purchase, passed in as JSON under the "detail" argument, in a swipeable
 * pager, and lets the user view a ticket's QR code, read its details, transfer it by phone number,
 * reclaim a transferred ticket, request a saved pass link, or add the event to the calendar.
 * onCreateView parses the argument into the view model, wires the pager controls, then sends LOAD
 * and reacts to each state the view model reports. Page changes run a listener that refreshes the
 * counter, the arrows and the transfer controls. The TicketListener field builds the bottom sheets
 * and dialogs for each action and forwards the resulting requests to the view model. The transfer
 * sheet is kept in _currentSheet so the SHARE_COMPLETE state and the contacts permission result
 * can reach it.
 */
package com.selvoza.androidapp.ui.detail;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.models.Detail;
import com.selvoza.androidapp.models.Ticket;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.Dialog;
import com.selvoza.androidapp.shared.ViewEvent;
import com.selvoza.androidapp.ui.activities.MainActivity;
import com.selvoza.androidapp.ui.viewmodels.DetailViewModel;
import com.selvoza.androidapp.utils.PermissionUtil;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.Calendar;
import java.util.Date;

public class DetailFragment
    extends Fragment
{
    /**
     * Scoped to this fragment; holds the parsed detail, goToTicket, the pass link and the venue
     * address, and receives the share, reclaim and gPay requests.
     */
    DetailViewModel                        _viewModel;
    /**
     * Its current item is the index into detail.tickets that the transfer and reclaim buttons and
     * the view sheet's arrows act on.
     */
    ViewPager2                             _vpTickets;
    /**
     * The open transfer sheet, or null. transfer() sets it, SHARE_COMPLETE dismisses and clears
     * it, and the permission callback reads the form fields from it.
     */
    BottomSheetDialog                      _currentSheet;

    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
    {
        View view                           = inflater.inflate( R.layout.fragment_detail_new, container, false );
        _viewModel                          = new ViewModelProvider( this ).get( DetailViewModel.class );
        Bundle bundle                       = getArguments();
        String _detail                      = bundle != null ? bundle.getString( "detail", null ) : null;
        // With no detail argument the fragment navigates back and returns the bare view, so none
        // of the listeners below ever index a missing ticket list.
        if ( _detail == null ) {
            Navigation.findNavController( container ).popBackStack();
            Dialog.alert( "Something went wrong loading ticket details.  If problem persists, please contact support.", null );
            return view;
        }
        // Every listener indexes detail.tickets, so the parsed JSON must carry a non-null tickets
        // list.
        _viewModel.detail                   = new Gson().fromJson( _detail, Detail.class );
        // Defaults to 0 when the argument is absent.
        _viewModel.goToTicket               = bundle.getLong( "goToTicket", 0 );
        FrameLayout fl_loading              = view.findViewById( R.id.fl_loading );
        View v_skeleton                     = view.findViewById( R.id.v_skeleton );
        _vpTickets                          = view.findViewById( R.id.vp_tickets );
        ImageView iv_prev                   = view.findViewById( R.id.iv_prev );
        ImageView iv_next                   = view.findViewById( R.id.iv_next );
        TextView tv_count                   = view.findViewById( R.id.tv_count );
        // The arrows clamp to the ends: with 3 tickets, last is 2, so next does nothing on page 2
        // and prev does nothing on page 0.
        iv_prev.setOnClickListener( v -> {
            int page                    = _vpTickets.getCurrentItem();
            if ( page > 0 ) _vpTickets.setCurrentItem( page - 1 );
        } );
        iv_next.setOnClickListener( v -> {
            int last                    = _viewModel.detail.tickets.size() - 1;
            int page                    = _vpTickets.getCurrentItem();
            if ( page < last ) _vpTickets.setCurrentItem( page + 1 );
        } );
        Button b_transfer                   = view.findViewById( R.id.b_transfer );
        ImageView iv_transfer               = view.findViewById( R.id.iv_transfer );
        Button b_reclaim                    = view.findViewById( R.id.b_reclaim );
        TextView tv_transfer                = view.findViewById( R.id.tv_transfer );
        // Acts on the ticket at the pager's current position; the null check covers only a null
        // element, not an index outside the list.
        b_transfer.setOnClickListener( v -> {
            Ticket ticket                   = _viewModel.detail.tickets.get( _vpTickets.getCurrentItem() );
            if ( ticket != null ) {
                _listener.transfer( ticket, _viewModel.detail );
            }
        } );
        // This icon is visible only while the transfer button is disabled. If sharing is allowed,
        // the button can only be disabled because maxShared is set, so the message says the ticket
        // cannot be transferred again; otherwise transfers are off for the event.
        iv_transfer.setOnClickListener( v -> {
            String message              = _viewModel.detail.tickets.get(_vpTickets.getCurrentItem()).isShareAllowed ?
                "This ticket cannot be transferred again." :
                "The event manager has disabled transferring tickets for this event.  Please contact the host organization for any questions.";
            new Dialog.Builder()
                .setIcon( R.drawable.ic_error_24 )
                .addContent( message )
                .addOption( new Dialog.Option( "OK" ) {
                    @Override
                    public void onClick( Dialog dialog ) {
                        dialog.dismiss();
                    }
                } )
                .closeOutside( true )
                .build().show();
        } );
        b_reclaim.setOnClickListener( v -> {
            Ticket ticket                   = _viewModel.detail.tickets.get( _vpTickets.getCurrentItem() );
            if ( ticket != null ) {
                _listener.reclaim( ticket, _viewModel.detail );
            }
        } );
        // Refreshes the page-dependent controls: the counter, the dimmed end arrows, and one of
        // three transfer states. Page index 1 of 3 tickets gives "2 of 3" with both arrows at full
        // alpha; index 0 dims prev to 0.35.
        ChangeListener changeListener                   = i -> {
            tv_count.setText( String.format( "%d of %d", i + 1, _viewModel.detail.tickets.size() ) );
            boolean isLast                  = i == _viewModel.detail.tickets.size() - 1;
            iv_prev.setAlpha( i == 0 ? 0.35f : 1f );
            iv_next.setAlpha( isLast ? 0.35f : 1f);
            Ticket ticket                   = _viewModel.detail.tickets.get( i );
            // This test comes first because a ticket received by the user also has isShared set
            // and would otherwise fall into the reclaim branch below.
            if ( ticket.isShared && ticket.isSharedToMe ) {
                tv_transfer.setText( String.format( "Transferred to me", ticket.firstName, ticket.lastName ) );
                b_transfer.setVisibility( View.GONE );
                tv_transfer.setVisibility( View.VISIBLE );
                b_reclaim.setVisibility( View.GONE );
            } else if ( ticket.isShared ) {
                tv_transfer.setText( String.format( "Transferred to %s %s", ticket.firstNameShared, ticket.lastNameShared ) );
                b_transfer.setVisibility( View.GONE );
                tv_transfer.setVisibility( View.VISIBLE );
                b_reclaim.setVisibility( View.VISIBLE );
            } else {
                tv_transfer.setText( null );
                tv_transfer.setVisibility( View.GONE );
                b_reclaim.setVisibility( View.GONE );
                b_transfer.setVisibility( View.VISIBLE );
                // Transfer is enabled only when the event allows sharing and the ticket has not
                // hit its share limit; otherwise the info icon explains why.
                if ( ticket.isShareAllowed && !ticket.maxShared ) {
                    b_transfer.setEnabled( true );
                    iv_transfer.setVisibility( View.GONE );
                } else {
                    b_transfer.setEnabled( false );
                    iv_transfer.setVisibility( View.VISIBLE );
                }
            }
        };
        // Stays hidden until an UPDATED or COMPLETE state installs an adapter; the skeleton view
        // fills the space until then.
        _vpTickets.setVisibility( View.GONE );
        // onPageSelected fires for swipes and for setCurrentItem calls, so the arrows here and the
        // arrows in the view sheet both refresh the controls.
        _vpTickets.registerOnPageChangeCallback( new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected( int i )
            {
                super.onPageSelected( i );
                changeListener.onChange( i );
            }
        } );

        /* VIEW MODEL */

        _viewModel.observe( getViewLifecycleOwner(), state -> {
            switch ( state ) {
                case LOADING:
                    fl_loading.setVisibility( View.VISIBLE );
                    break;
                case ERROR:
                    fl_loading.setVisibility( View.GONE );
                    break;
                case UPDATED:
                // Each of these states builds a new adapter, which puts the pager back on its
                // first page. That is why the counter is written as "1 of n" and the change
                // listener runs for the current item.
                case COMPLETE: {
                    TicketsAdapter adapter              = new TicketsAdapter( _viewModel.detail, _listener );
                    _vpTickets.setAdapter( adapter );
                    _vpTickets.setPageTransformer( new ZoomOutPageTransformer() );
                    tv_count.setText( String.format( "%d of %d", 1, _viewModel.detail.tickets.size() ) );
                    fl_loading.setVisibility( View.GONE );
                    v_skeleton.setVisibility( View.GONE );
                    _vpTickets.setVisibility( View.VISIBLE );
                    changeListener.onChange( _vpTickets.getCurrentItem() );
                    break;
                }
                // A null link is thrown into the same catch as a failing startActivity, so both
                // cases print the trace and show the same alert.
                case GPAY_COMPLETE: {
                    try {
                        if (_viewModel.link == null) {
                            throw new Exception("No link available.");
                        }
                        Intent i = new Intent( Intent.ACTION_VIEW, Uri.parse( _viewModel.link ) );
                        startActivity(i);
                    } catch ( Exception e ) {
                        e.printStackTrace();
                        Dialog.alert( "Something went wrong.  Please try again, or if the problem persists, contact support!", null);
                    }
                    break;
                }
                // Dismisses the transfer sheet and refreshes the existing adapter in place,
                // keeping the current page. getAdapter() relies on an adapter already set by an
                // earlier COMPLETE or UPDATED.
                case SHARE_COMPLETE:
                    if ( _currentSheet != null ) {
                        _currentSheet.dismiss();
                        _currentSheet               = null;
                    }
                    _vpTickets.getAdapter().notifyDataSetChanged();
                    fl_loading.setVisibility( View.GONE );
                    break;
            }
        } );
        // Sent after the observer is registered, so the states it produces reach the switch above.
        _viewModel.add( ViewEvent.LOAD );
        return view;
    }

    /**
     * Passed to every TicketsAdapter, so the buttons on each page call back into these methods.
     * Being an inner instance, it reaches the fragment's fields and requireContext().
     */
    private final TicketsAdapter.TicketListener _listener = new TicketsAdapter.TicketListener()
    {
        @Override
        public void view( Ticket ticket, Detail detail )
        {
            // The sheet is forced to the expanded state so its whole layout shows at once; details
            // and transfer do the same.
            BottomSheetDialog dialog     = new BottomSheetDialog( requireContext() );
            dialog.setContentView( R.layout.part_ticket_view );
            View bottomSheet                            = dialog.findViewById( R.id.design_bottom_sheet );
            if( bottomSheet != null ) {
                BottomSheetBehavior behavior            = BottomSheetBehavior.from(bottomSheet);
                behavior.setState( BottomSheetBehavior.STATE_EXPANDED );
            }
            ImageView iv_close                          = dialog.findViewById( R.id.iv_close );
            TextView tv_header                          = dialog.findViewById( R.id.tv_header );
            TextView tv_subheader                       = dialog.findViewById( R.id.tv_subheader );
            TextView tv_title                           = dialog.findViewById( R.id.tv_title );
            TextView tv_page                            = dialog.findViewById( R.id.tv_page );
            ImageView iv_code                           = dialog.findViewById( R.id.iv_code );
            ImageView iv_prev                           = dialog.findViewById( R.id.iv_prev );
            ImageView iv_next                           = dialog.findViewById( R.id.iv_next );
            ImageButton b_gpay                          = dialog.findViewById( R.id.b_gpay );

            // A one-element array, because lambdas may only capture effectively final locals. It
            // records the index on screen so the save button acts on that ticket.
            int[] shown                           = new int[1];
            // Renders ticket i into the sheet. The date's "AM"/"PM" become "a.m."/"p.m.", the QR
            // code encodes the ticket id as a decimal string at 500 by 500, and an encoding
            // failure is printed while the previous image stays.
            TicketViewUpdate update               = i -> {
                shown[0]              = i;
                Ticket t              = detail.tickets.get( i );
                tv_header.setText(detail.getName());
                tv_subheader.setText(detail.getStartDate("EEE., MMM. dd, h:mm a").replace("AM", "a.m.").replace("PM", "p.m."));
                tv_title.setText(t.getName());
                tv_page.setText(String.format("%d of %d", i + 1, detail.tickets.size()));
                iv_code.setDrawingCacheEnabled(true);
                try {
                    BitMatrix bitMatrix = new MultiFormatWriter().encode(String.valueOf(t.id), BarcodeFormat.QR_CODE, 500, 500);
                    BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                    Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
                    iv_code.setImageBitmap(bitmap);
                } catch ( Exception ex ) {
                    ex.printStackTrace();
                }
                boolean isLast = i == detail.tickets.size() - 1;
                iv_prev.setAlpha(i == 0 ? 0.35f : 1f);
                iv_next.setAlpha(isLast ? 0.35f : 1f);
            };
            // Opens on the tapped ticket, located by its position in the list.
            update.update( detail.tickets.indexOf( ticket ) );

            iv_close.setOnClickListener( view -> {
                dialog.dismiss();
            });

            // Steps from the pager's current item and moves the pager as well, so the page behind
            // the sheet follows the ticket shown in it.
            iv_prev.setOnClickListener( view -> {
                int page                    = _vpTickets.getCurrentItem();
                if ( page > 0 ) {
                    page--;
                    _vpTickets.setCurrentItem( page );
                    update.update( page );
                }
            });

            iv_next.setOnClickListener( view -> {
                int last                = detail.tickets.size() - 1;
                int page                = _vpTickets.getCurrentItem();
                if ( page < last ) {
                    page++;
                    _vpTickets.setCurrentItem( page );
                    update.update( page );
                }
            });

            // The save uses the ticket the sheet currently shows.
            b_gpay.setOnClickListener( view -> save( detail.tickets.get( shown[0] ), detail ) );

            dialog.show();
        }

        @Override
        public void details( Ticket ticket, Detail detail )
        {
            BottomSheetDialog dialog     = new BottomSheetDialog( requireContext() );
            dialog.setContentView( R.layout.part_ticket_details );
            View bottomSheet                            = dialog.findViewById( R.id.design_bottom_sheet );
            if( bottomSheet != null ) {
                BottomSheetBehavior behavior            = BottomSheetBehavior.from(bottomSheet);
                behavior.setState( BottomSheetBehavior.STATE_EXPANDED );
            }

            // For example, priceName "General", price 25.0, a count of 2 and a total of 50.0 give
            // "General" then "$25.00 | Qty. 2 | Total: $50.00" on the next line.
            String price                = String.format( "%s\n$%.2f | Qty. %d | Total: $%.2f", ticket.priceName, ticket.price, detail.getTicketCount(), detail.getTotalPrice() );
            ImageView iv_close                          = dialog.findViewById( R.id.iv_close );
            TextView tv_title                           = dialog.findViewById( R.id.tv_title );
            TextView tv_seat                            = dialog.findViewById( R.id.tv_seat );
            TextView tv_type                            = dialog.findViewById( R.id.tv_type );
            TextView tv_id                              = dialog.findViewById( R.id.tv_id );
            TextView tv_venue                           = dialog.findViewById( R.id.tv_venue );
            TextView tv_price                           = dialog.findViewById( R.id.tv_price );
            TextView tv_description                     = dialog.findViewById( R.id.tv_description );
            TextView tv_policy                          = dialog.findViewById( R.id.tv_policy );

            iv_close.setOnClickListener( view -> {
                dialog.dismiss();
            });
            // A getType() value of 4 selects the "Pass Details" title; any other value gives
            // "Ticket Details".
            tv_title.setText( detail.getType() == 4 ?
                "Pass Details" :
                "Ticket Details" );
            tv_seat.setText( ticket.getSeat() );
            tv_type.setText( detail.getTypeName() );
            tv_id.setText( String.valueOf( ticket.id ) );
            tv_venue.setText( String.format( "%s\n%s", detail.venue.name, detail.venue.address ) );
            tv_price.setText( price );
            tv_description.setText( detail.getDescription() );
            tv_policy.setText( "No Refunds" );
            tv_venue.setOnClickListener( v -> {
                // Tapping the venue opens a maps search for its address through a plain
                // ACTION_VIEW intent.
                String map                      = String.format( "http://maps.google.com/?q=%s", detail.venue.address );
                Intent i                        = new Intent( Intent.ACTION_VIEW, Uri.parse( map ) );
                DetailFragment.this.startActivity(i);
            } );

            dialog.show();
        }

        @Override
        public void transfer( Ticket ticket, Detail detail )
        {
            // Kept in the field rather than a local so SHARE_COMPLETE and the permission result
            // can find it; opening another sheet replaces the reference.
            _currentSheet               = new BottomSheetDialog( requireContext(), R.style.Theme_Tix_BottomSheet );
            _currentSheet.setContentView( R.layout.part_ticket_transfer );
            View bottomSheet                            = _currentSheet.findViewById( R.id.design_bottom_sheet );
            if( bottomSheet != null ) {
                BottomSheetBehavior behavior            = BottomSheetBehavior.from(bottomSheet);
                behavior.setState( BottomSheetBehavior.STATE_EXPANDED );
            }
            MainActivity activity                       = (MainActivity) requireActivity();
            ImageView iv_close                          = _currentSheet.findViewById( R.id.iv_close );
            EditText et_firstName                       = _currentSheet.findViewById( R.id.et_firstName );
            EditText et_lastName                        = _currentSheet.findViewById( R.id.et_lastName );
            EditText et_phone                           = _currentSheet.findViewById( R.id.et_phone );
            Button b_contact                            = _currentSheet.findViewById( R.id.b_contact );
            CheckBox cb_agree_1                         = _currentSheet.findViewById( R.id.cb_agree_1 );
            CheckBox cb_agree_2                         = _currentSheet.findViewById( R.id.cb_agree_2 );
            Button b_cancel                             = _currentSheet.findViewById( R.id.b_cancel );
            Button b_transfer                           = _currentSheet.findViewById( R.id.b_transfer );

            iv_close.setOnClickListener( view -> {
                _currentSheet.dismiss();
            });

            b_cancel.setOnClickListener( view -> {
                _currentSheet.dismiss();
            });

            // With the permission already granted, the fields fill at once. Otherwise the
            // explanation dialog's Allow requests it with code 1, and onRequestPermissionsResult
            // continues the fill.
            b_contact.setOnClickListener( view -> {
                boolean hasPermission           = PermissionUtil.check( PermissionUtil.Permission.READ_CONTACTS );
                if ( hasPermission ) {
                    _selectContact(et_firstName, et_lastName, et_phone);
                } else {
                    _showPermissionDialog();
                }
            } );

            // Transfer is enabled only when both boxes are ticked, the text matches
            // Patterns.PHONE, and its digits differ from the user's stored phone. For example,
            // "(555) 123-4567" reduces to "5551234567", which must not equal that stored string
            // exactly.
            TransferValidCheck check                  = () -> {
                boolean agree                       = cb_agree_1.isChecked() && cb_agree_2.isChecked();
                boolean phone            = Patterns.PHONE.matcher( et_phone.getText() ).matches();
                String input                 = et_phone.getText().toString();
                String digits                = input.replaceAll( "[^\\d]", "" );
                String myNumber              = Application.getInstance().getUser_2().phone;
                if ( myNumber.equals( digits ) ) {
                    et_phone.setError( "You cannot use your own phone number" );
                    phone                   = false;
                }
                b_transfer.setEnabled(agree && phone);
            };

            // The formatting watcher keeps reformatting the number as it is typed, and the
            // override re-runs the check on every text change, including changes made by contact
            // selection.
            et_phone.addTextChangedListener( new PhoneNumberFormattingTextWatcher() {
                @Override
                public void onTextChanged( CharSequence s, int start, int before, int count )
                {
                    check.check();
                }
            });
            cb_agree_1.setOnCheckedChangeListener( ( compoundButton, b ) -> check.check() );
            cb_agree_2.setOnCheckedChangeListener( ( compoundButton, b ) -> check.check() );

            // Opens a confirmation dialog showing the name and digits-only phone read at click
            // time; only its Submit button sends the request.
            b_transfer.setOnClickListener( v -> {
                Context context                 = requireContext();
                LayoutInflater inflater         = LayoutInflater.from( context );
                View view                       = inflater.inflate( R.layout.dialog_transfer_confirm, null );
                TextView tv_recipient           = view.findViewById( R.id.tv_recipient );
                Button b_confirmCancel          = view.findViewById( R.id.b_cancel );
                Button b_submit                 = view.findViewById( R.id.b_submit );
                String firstName                = et_firstName.getText().toString();
                String lastName                 = et_lastName.getText().toString();
                String input                    = et_phone.getText().toString();
                String phone                    = input.replaceAll( "[^\\d]", "" );
                tv_recipient.setText( String.format( "%s %s\n%s", firstName, lastName, phone ) );
                AlertDialog dialog              = new AlertDialog.Builder( context )
                    .setView( view )
                    .create();
                b_confirmCancel.setOnClickListener( w -> dialog.dismiss() );
                b_submit.setOnClickListener( w -> {
                    // Sends the ticket id as a string, its passcode, the box office id, the names
                    // and the digits-only phone. The result arrives as SHARE_COMPLETE, which
                    // closes this sheet.
                    _viewModel.share( ticket, String.valueOf( ticket.id ), ticket.passcode, detail.boxOffice.id, firstName, lastName, phone, null );
                    dialog.dismiss();
                } );
                dialog.show();
            } );

            _currentSheet.show();
        }

        // Asks for confirmation, then reclaims using the box office of the view model's detail
        // rather than the detail parameter.
        @Override
        public void reclaim(Ticket ticket, Detail detail) {
            Context context             = requireContext();
            LayoutInflater inflater     = LayoutInflater.from( context );
            View view                   = inflater.inflate( R.layout.dialog_basic, null );
            TextView tv_title           = view.findViewById( R.id.tv_title );
            TextView tv_message         = view.findViewById( R.id.tv_message );
            Button b_close              = view.findViewById( R.id.b_close );
            Button b_submit             = view.findViewById( R.id.b_submit );
            tv_title.setText( "Reclaim Ticket" );
            tv_message.setText( "Are you sure you want to reclaim this ticket and add it back to your tickets?" );
            b_close.setText( "Cancel" );
            b_submit.setText( "Reclaim" );
            b_submit.setVisibility( View.VISIBLE );
            AlertDialog dialog          = new AlertDialog.Builder( context )
                .setView( view )
                .create();
            b_close.setOnClickListener( v -> dialog.dismiss() );
            b_submit.setOnClickListener( v -> {
                _viewModel.reclaim( String.valueOf( ticket.id ), ticket.passcode, _viewModel.detail.boxOffice.id );
                dialog.dismiss();
            });
            dialog.show();
        }

        @Override
        public void save( Ticket ticket, Detail detail )
        {
            // The result arrives as GPAY_COMPLETE, whose handler opens the link the view model
            // stored.
            _viewModel.gPay( String.valueOf( ticket.id ), ticket.passcode, detail.boxOffice.id );
        }

        @Override
        public void addToCalendar( Ticket ticket, Detail detail )
        {
            // "end" starts at the event start; the one-hour length is added below as 60 * 60 *
            // 1000 = 3,600,000 ms.
            Calendar end                = Calendar.getInstance();
            end.setTime( new Date( detail.getStart() ) );
            Intent calendarIntent       = new Intent( Intent.ACTION_EDIT );
            calendarIntent.setType( "vnd.android.cursor.item/event" );
            calendarIntent.putExtra( CalendarContract.EXTRA_EVENT_BEGIN_TIME, detail.getStart() );
            // The location is added only when the view model holds an address, and then only its
            // first address line.
            Address address             = _viewModel.venueAddress.get();
            if ( address != null ) {
                calendarIntent.putExtra( CalendarContract.Events.EVENT_LOCATION, address.getAddressLine(0) );
            }
            // Events are assumed to last one hour
            calendarIntent.putExtra( CalendarContract.EXTRA_EVENT_END_TIME, end.getTimeInMillis() + 60 * 60 * 1000 );
            calendarIntent.putExtra( CalendarContract.Events.TITLE, detail.getName() );
            startActivity(calendarIntent);
        }
    };

    /**
     * Only code 1 is handled. A grant fills the fields of the open transfer sheet; a denial or an
     * empty result shows the settings dialog. Any exception, such as no sheet being open, is
     * printed and ignored.
     */
    @Override
    public void onRequestPermissionsResult( int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults )
    {
        // Request code 1 is the contacts permission requested from the transfer sheet
        if ( requestCode == 1 ) {
            try {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    _selectContact((EditText) _currentSheet.findViewById(R.id.et_firstName), (EditText) _currentSheet.findViewById(R.id.et_lastName), (EditText) _currentSheet.findViewById(R.id.et_phone));
                } else {
                    _showPermissionDeniedDialog();
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
    }

    /* PRIVATE HELPERS */

    @RequiresApi( api = Build.VERSION_CODES.M )
    final void _showPermissionDialog()
    {
        // Allow requests READ_CONTACTS with code 1, the code onRequestPermissionsResult checks;
        // Deny only closes the dialog.
        new Dialog.Builder()
            .setIcon( R.drawable.ic_person_black_24 )
            .setTitle( "Allow \"Fan\" to read from your contacts?")
            .addContent( "Reading from your contacts is used to prefill Contact information.")
            .addOption( new Dialog.Option( "Allow") {
                @Override
                public void onClick(Dialog dialog) {
                    requestPermissions( new String[] { Manifest.permission.READ_CONTACTS }, 1 );
                    dialog.dismiss();
                }
            } )
            .addOption( new Dialog.Option( "Deny", R.attr.materialButtonOutlinedStyle) {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                }
            } )
            .build()
            .show();
    }

    @RequiresApi( api = Build.VERSION_CODES.M )
    private void _showPermissionDeniedDialog()
    {
        // The Settings option opens this app's details page through a package URI and leaves the
        // dialog open behind it.
        new Dialog.Builder()
            .setIcon( R.drawable.ic_settings_suggest_24 )
            .setTitle( "Read Contacts Permission Denied")
            .addContent( "Read contacts permission was denied previously, you must enable it under permissions in the application settings.")
            .addOption( new Dialog.Option( "Settings") {
                @Override
                public void onClick(Dialog dialog) {
                    Intent intent = new Intent( Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts( "package", getActivity().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            } )
            .addOption( new Dialog.Option( "Cancel", R.attr.materialButtonOutlinedStyle) {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                }
            } )
            .build()
            .show();
    }

    /**
     * Contact picking is delegated to MainActivity. The display name is split on single spaces:
     * the first word fills first name and the second fills last name, so a three-word name drops
     * its third word and a one-word name leaves last name empty. Setting the phone text triggers
     * the watcher and the validity check.
     */
    final void _selectContact( EditText et_firstName, EditText et_lastName, EditText et_phone )
    {
        MainActivity activity                       = (MainActivity) requireActivity();
        activity.selectContact( ( displayName, phoneNumber ) -> {
            System.out.println( "Contact: " + displayName + " - " + phoneNumber );
            String[] name               = displayName.split( " " );
            et_firstName.setText( name[0] );
            et_lastName.setText( name.length > 1 ? name[1] : "" );
            et_phone.setText( phoneNumber );
        } );
    }

    /* INTERFACE */

    private interface ChangeListener
    {
        /**
         * Receives a page index into detail.tickets.
         */
        void onChange( int page );
    }

    /**
     * Lets the view sheet keep its render step in a local and call it from the opening code and
     * from both arrows.
     */
    interface TicketViewUpdate {
        void update( int position );
    }

    /**
     * Lets the transfer sheet share one validity check between the phone watcher and both
     * checkboxes.
     */
    interface TransferValidCheck {
        void check();
    }
}
